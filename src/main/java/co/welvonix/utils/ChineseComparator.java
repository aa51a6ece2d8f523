/*
 * Orders strings by the value WelvonixPinYin.getSelling returns for each, except that the label 其他
 * sorts after every other string.
 */
package co.welvonix.utils;

import java.util.Comparator;

public class ChineseComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        if (o1.equals("其他")) {
            return 1;
        } else if (o2.equals("其他")) {
            return -1;
        } else {
            WelvonixPinYin pinyin = WelvonixPinYin.getInstance();
            return pinyin.getSelling(o1).compareTo(pinyin.getSelling(o2));
        }

    }
}
