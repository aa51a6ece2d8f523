/*
 * Wraps an OkHttp Cookie so it can go through Java serialization. Both cookie fields are
 * transient, so the default mechanism writes neither, and the private writeObject and readObject
 * hooks carry the data instead. On write, the attributes of the cookie passed to the constructor
 * go out as a fixed sequence of strings, a long and booleans. On read, the same sequence is
 * consumed in the same order and a new Cookie is rebuilt into decodedCookie. getCookies returns
 * the rebuilt cookie when one exists, and the constructor's cookie otherwise.
 */
package co.welvonix.httpmodule;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * an {@link SerializableOkHttpCookies} creates {@link Serializable} version of {@link okhttp3.Cookie} so we can serialize
 * our cookies.
 */
public class SerializableOkHttpCookies implements Serializable {

    /**
     * Set only by the constructor; in an instance created by deserialization it stays null,
     * because readObject never assigns it.
     */
    private final transient Cookie originalCookie;
    /**
     * Null until readObject rebuilds a cookie from the stream.
     */
    private transient Cookie decodedCookie;

    public SerializableOkHttpCookies(Cookie originalCookies) {
        this.originalCookie = originalCookies;
    }

    //we default to decodedCookie in case if it is not null
    public Cookie getCookies() {
        Cookie bestCookies = originalCookie;
        if (decodedCookie != null) {
            bestCookies = decodedCookie;
        }
        return bestCookies;
    }

    /**
     * The write order here is the stored format: readObject reads name, value, expiry, domain,
     * path and the four flags back in exactly this order, so changing one side alone breaks
     * reading.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(originalCookie.name());
        out.writeObject(originalCookie.value());
        out.writeLong(originalCookie.expiresAt());
        out.writeObject(originalCookie.domain());
        out.writeObject(originalCookie.path());
        out.writeBoolean(originalCookie.secure());
        out.writeBoolean(originalCookie.httpOnly());
        out.writeBoolean(originalCookie.hostOnly());
        out.writeBoolean(originalCookie.persistent());
    }

    //我们从流中重新创建一个新的 okhttp3.Cookie
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();

        String value = (String) in.readObject();


        Long expiresAt = in.readLong();

        String domain = (String) in.readObject();
        String path = (String) in.readObject();

        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();

        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);

        // hostOnlyDomain makes the rebuilt cookie match only that exact host; domain also lets it
        // match subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);

        // The builder's secure and httpOnly setters take no argument, so each is applied only when
        // its flag is true.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        decodedCookie = builder.build();


    }
}
