package zalvelix.game.uc;

import jallatro.com.SdkUserBaseActivity;

/** The launcher activity. */
public class AppActivity extends SdkUserBaseActivity
{
}
