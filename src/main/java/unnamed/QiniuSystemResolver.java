/*
 * Implements the Qiniu DNS resolver interface with the system's own lookup, turning each address
 * the system returns into one A record.
 */
package unnamed;

import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Looks the upload host up through the system, like the API host.
 */
public class QiniuSystemResolver implements IResolver {

    @Override
    public Record[] resolve(Domain domain, NetworkInfo info) throws IOException {
        // An unknown host throws UnknownHostException, an IOException, which leaves this method
        // unchanged.
        InetAddress[] addresses = InetAddress.getAllByName(domain.domain);
        Record[] records = new Record[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            // The timestamp is the current time in whole seconds.
            records[i] = new Record(addresses[i].getHostAddress(), Record.TYPE_A, Record.TTL_MIN_SECONDS,
                    System.currentTimeMillis() / 1000);
        }
        return records;
    }
}
