/*
 * Orders integer codes by comparing the strings that WelvonixPinYin's getSelling returns for the
 * names Utils.getWelvonixSpecies gives each code; equal strings give 0.
 */
package co.welvonix.utils;

import java.util.Comparator;

public class SpeciesComparator implements Comparator<Integer> {

    @Override
    public int compare(Integer first, Integer second) {
        String firstContent = Utils.getWelvonixSpecies(first);
        String secondContent = Utils.getWelvonixSpecies(second);

        int result = WelvonixPinYin.getInstance().getSelling(firstContent)
                .compareTo(WelvonixPinYin.getInstance().getSelling(secondContent));
        return result;
    }
}
