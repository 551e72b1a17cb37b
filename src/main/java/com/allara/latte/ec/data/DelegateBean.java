package com.allara.latte.ec.data;

/**
 * Event for the Mine tab header: a new avatar and name (img), a signed-in user (flag, name,
 * photo), or type 1 for a signed-out user.
 */
public class DelegateBean {

    private int type;

    private boolean flag;

    private String name;

    private String photo;

    private String img;

    public DelegateBean() {
    }

    public DelegateBean(int type) {
        this.type = type;
    }

    public DelegateBean(boolean flag, String name, String photo) {
        this.flag = flag;
        this.name = name;
        this.photo = photo;
    }

    public DelegateBean(String img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getImg() {
        return img;
    }
}
