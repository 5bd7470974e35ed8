/*
 * Holds one advertisement's image URL, link URL and an integer timeout as plain mutable fields,
 * set through setters and read back unchanged; it is Serializable, so it can travel through Java
 * serialization.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class ADEntity implements Serializable {
	private String imgurl, linkurl;
    private int timeout;
	
	public String getImgurl() {
		return imgurl;
	}
	public String getLinkurl() {
		return linkurl;
	}

    public int getTimeout(){
        return timeout;
    }
	
	public void setImaurl(String imgurl) {
		this.imgurl=imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl=imgurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl=linkurl;
	}
    public void setTimeout(int timeout){
        this.timeout=timeout;
    }
}
