package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's chat screen styling.
 */
public class UICustomization {

    public int topTipBarBackgroundColor;
    public int topTipBarTextColor;
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public int tipsTextColor;

    public String leftAvatar;
    public String rightAvatar;

    public boolean hideAudio;
    public boolean hideAudioWithRobot;
    public boolean hideKeyboardOnEnterConsult;
}
