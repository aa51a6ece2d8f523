/*
 * Describes one local image folder by the path of its top image, its folder name and its image
 * count. The fields are private and read and written only through plain getters and setters.
 */
package co.welvonix.httpmodule.bean;

public class LocalPhoto {
    private String topImagePath;
    private String folderName;
    private int imageCounts;

    public String getTopImagePath() {
        return this.topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getImageCounts() {
        return this.imageCounts;
    }

    /**
     * The count is stored as given; nothing here checks it against the files in the folder.
     */
    public void setImageCounts(int counts) {
        this.imageCounts = counts;
    }

}
