/*
 * Write-only telephone and password pair; setters fill it and no getter reads the fields back.
 */
package com.example.bjchaoyang.GsonBean;

public class LoginBean {

    private String telephone;
    private String password;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
