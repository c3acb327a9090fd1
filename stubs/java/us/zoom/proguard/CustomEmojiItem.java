// Stand-in for the meeting SDK's emoji list item: a (custom) emoji's category, key, name, label, shortcut and file.
package us.zoom.proguard;

public class CustomEmojiItem {
    private String category;
    private String key;
    private String name;
    private String label;
    private String shortcut;
    private String fileId;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getShortcut() { return shortcut; }
    public void setShortcut(String shortcut) { this.shortcut = shortcut; }
    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }

    /** what a search filter matches: the shortcut text */
    public String getFilterText() {
        return shortcut;
    }
}
