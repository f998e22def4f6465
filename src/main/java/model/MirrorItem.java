/*
 * Only status has a setter, so locking or unlocking an entry changes that field while its two
 * asset paths stay as they were built.
 */
package model;

/**
 * One mirror shape of the list: its thumbnail and selected thumbnail (asset paths) and its lock
 * status, 1 open and 0 locked. Stored as JSON under "lockList".
 */
public class MirrorItem {
    /**
     * Values are compared against 1 and 0 as described above; nothing limits them to those two.
     */
    private int status;
    private String imagePath;
    private String selectedPath;

    public MirrorItem(int status, String imagePath, String selectedPath) {
        this.status = status;
        this.imagePath = imagePath;
        this.selectedPath = selectedPath;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored as given; unlocking means passing 1.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSelectedPath() {
        return selectedPath;
    }
}
