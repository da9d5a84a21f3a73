// Stand-in for the UC game SDK (sign-in and billing), which no registry serves.
package cn.uc.gamesdk.info;

public class FeatureSwitch
{
    public final boolean payHistoryEnabled;
    public final boolean logoutEnabled;

    public FeatureSwitch( boolean payHistoryEnabled, boolean logoutEnabled )
    {
        this.payHistoryEnabled = payHistoryEnabled;
        this.logoutEnabled = logoutEnabled;
    }
}
