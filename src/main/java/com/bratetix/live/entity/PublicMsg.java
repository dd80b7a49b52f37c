/*
 * Holds one public chat line: the sender's id, name and levels, the target name, the content, an
 * optional image, and display extras such as the bubble colour and svga assets. Most fields are
 * private strings with accessors, while a few are public and read directly. isEmojiSvga and
 * isShaiziSvga classify the line by comparing usercate with fixed strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A public chat message; usercate "emoji" or "shaizi" marks an animated emoji or dice message whose content is its tag.
 */
public class PublicMsg implements Serializable {
    public String chat_bg_color;
    /**
     * Defaults to false when never set.
     */
    public boolean isadmin;
    /**
     * The svga asset path and png are public fields with no accessors.
     */
    public String svga_assets_path;
    public String svga_assets_png;
    private String toname;
    private String content;
    private String fromid;
    private String fromname;
    private String fromlevel;
    private String fromlevelanchor;
    private String img;
    private String imgh;
    private String usercate;
    private String state;
    private String guizhu;

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getFromlevel() {
        return fromlevel;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public String getFromlevelanchor() {
        return fromlevelanchor;
    }

    public void setFromlevelanchor(String fromlevelanchor) {
        this.fromlevelanchor = fromlevelanchor;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public String getUsercate() {
        return usercate;
    }

    public void setUsercate(String usercate) {
        this.usercate = usercate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGuizhu() {
        return guizhu;
    }

    public void setGuizhu(String guizhu) {
        this.guizhu = guizhu;
    }

    /**
     * Calling equals on the literal means a null usercate gives false instead of throwing. The
     * match is case-sensitive, so "Emoji" does not count.
     */
    public boolean isEmojiSvga() {
        return "emoji".equals(usercate);
    }

    /**
     * Same rule as above. Since usercate holds one value, at most one of the two checks can be
     * true.
     */
    public boolean isShaiziSvga() {
        return "shaizi".equals(usercate);
    }
}
