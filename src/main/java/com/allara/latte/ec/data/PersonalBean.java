/*
 * Holds a profile update reply as a result code plus the saved profile. Callers check getRet()
 * before using getUser().
 */
package com.allara.latte.ec.data;

/**
 * Reply of a profile update: ret "1" on success, user holds the profile as saved.
 */
public class PersonalBean {

    /**
     * A text code compared with "1", as in BaseModel.isSuccess, although this class does not
     * extend BaseModel.
     */
    private String ret;

    private UserBean user;

    public String getRet() {
        return ret;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Holds the six profile fields the update returns, all as text; sex is text too, not a number.
     */
    public static class UserBean {

        private String name;

        private String sex;

        private String email;

        private String qq;

        private String weChat;

        private String mobile;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getEmail() {
            return email;
        }

        public String getQq() {
            return qq;
        }

        public String getWeChat() {
            return weChat;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
