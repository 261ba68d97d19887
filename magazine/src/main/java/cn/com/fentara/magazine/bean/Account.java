/*
 * Holds one user's identity, session and profile as plain fields with getters and setters. It has
 * no logic of its own, so every value is whatever the code that filled it wrote.
 */
package cn.com.fentara.magazine.bean;

/**
 * A signed-in user, as AccountUtils keeps it in the preferences.
 */
public class Account {
    /**
     * String fields are kept as given; nothing here checks them for null or empty.
     */
    private String userId;
    private String username;
    private String password;
    private String sessionId;
    /**
     * An int with no range check; an account whose type was never set reads 0, the same as an
     * explicit 0.
     */
    private int type;
    private String photoUrl;
    private String displayName;
    private String description;
    /**
     * level is text, not a number, so callers that compare levels must parse it themselves.
     */
    private String level;
    /**
     * userCoin defaults to 0, so an unfilled account cannot be told apart from a real zero
     * balance.
     */
    private int userCoin;
    private String userPhone;
    /**
     * defaults is an unchecked int like type and also reads 0 when unset.
     */
    private int defaults;
    /**
     * Only a setter exists for loginTime: it can be written but not read back through this class.
     */
    private long loginTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getDefaults() {
        return defaults;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
