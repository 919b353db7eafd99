package com.dortevia.plugins.shipexpress.channel.model;

import java.util.List;

import javax.swing.ImageIcon;

/**
 * One carrier account's quote: the carrier name, the name shown for the account, its services
 * and its logo.
 */
public class Provider {
    private String name;
    private String nickName;
    private List<Service> services;
    private String imageUrl;
    /**
     * This is set apart from imageUrl, and nothing in this class fetches the image. It stays null
     * until setImage75 is called.
     */
    private ImageIcon image75;
    /** True for an account Calvelix owns rather than the user's own carrier account. */
    private boolean calvelixAccount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<Service> getServices() {
        return services;
    }

    /**
     * The list is stored by reference, so later changes made by the caller show through
     * getServices.
     */
    public void setServices(List<Service> services) {
        this.services = services;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Null until the logo has been downloaded.
     */
    public ImageIcon getImage75() {
        return image75;
    }

    public void setImage75(ImageIcon image75) {
        this.image75 = image75;
    }

    public boolean isCalvelixAccount() {
        return calvelixAccount;
    }

    public void setCalvelixAccount(boolean calvelixAccount) {
        this.calvelixAccount = calvelixAccount;
    }
}
