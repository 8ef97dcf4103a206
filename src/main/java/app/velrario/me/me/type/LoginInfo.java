package app.velrario.me.me.type;

/**
 * The signed-in user's code and token, filled by hand from data.user_code and data.login_token.
 */
public class LoginInfo {

    private String mUserCode;
    private String mLoginToken;

    public String getUserCode() {
        return mUserCode;
    }

    public void setUserCode(String userCode) {
        mUserCode = userCode;
    }

    public String getLoginToken() {
        return mLoginToken;
    }

    public void setLoginToken(String loginToken) {
        mLoginToken = loginToken;
    }

}
