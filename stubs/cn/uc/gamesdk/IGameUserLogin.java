// Stand-in for the UC game SDK (sign-in and billing), which no registry serves.
package cn.uc.gamesdk;

/** The game's own login check, for a game that shows its own login UI. */
public interface IGameUserLogin
{
    GameUserLoginResult process( String userName, String passWord );
}
