package co.welvonix.httpmodule.bean;

/**
 * Local photo folder summary: cover path, folder name and image count.
 */
public class LocalPhoto {
    private String topImagePath;
    private String folderName;
    private int imageCounts;

    public String getTopImagePath() {
        return this.topImagePath;
    }

    public void setTopImagePath(String str) {
        this.topImagePath = str;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String str) {
        this.folderName = str;
    }

    public int getImageCounts() {
        return this.imageCounts;
    }

    /**
     * The count is stored as given, without checks.
     */
    public void setImageCounts(int counts) {
        this.imageCounts = counts;
    }

}
