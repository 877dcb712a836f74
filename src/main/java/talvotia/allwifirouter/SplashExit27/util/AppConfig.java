/*
 * Mutable static fields shared by the activities and the tests. Values set at runtime last only as
 * long as the process, and the test base resets baseUrl and appId before each case.
 */
package talvotia.allwifirouter.SplashExit27.util;

/**
 * Static settings of the splash screens. SplashActivity fills the screen size and replaces
 * accountLink and privacyLink with the catalog's ac_link and privacy_link.
 */
public class AppConfig {
    /**
     * Both stay 0 until SplashActivity fills them.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static String appName = "All WiFi Router";
    /** The catalog id, asked for as splash_27/<appId>. */
    public static String appId = "talvotia.allwifirouter";
    /**
     * The rate control opens this link, and the banner share text ends with it.
     */
    public static String developerLink = "market://details?id=talvotia.allwifirouter";
    public static String accountLink = "market://search?q=pub:Talvotia";
    public static String privacyLink = "https://talvotia.example/privacy.html";
    /** The catalog server: this machine, where the stub server of stubs/server listens. */
    public static String baseUrl = "http://localhost:8027/";
}
