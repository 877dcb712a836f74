/*
 * An immutable holder set once in the constructor; adapters read the three strings through the
 * getters. The fields are final, so an item never changes after it is built.
 */
package talvotia.allwifirouter.SplashExit27.model;

/**
 * One promoted app: its icon URL, name and store link.
 */
public class AppItem {
    private final String iconUrl;
    private final String name;
    private final String appLink;

    public AppItem(String iconUrl, String name, String appLink) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.appLink = appLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getAppLink() {
        return appLink;
    }
}
