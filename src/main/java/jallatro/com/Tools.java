package jallatro.com;

public class Tools
{
    /** Default app-check page of each platform target: 0 IAP, 1 UC (placeholders). */
    private static final String[] CHECK_APP_URL = {
        "https://example.com/zalvelix/iap/update.html",
        "https://example.com/zalvelix/uc/update.html"
    };

    public static String getCheckAppUrl( int platform )
    {
        return CHECK_APP_URL[platform];
    }
}
