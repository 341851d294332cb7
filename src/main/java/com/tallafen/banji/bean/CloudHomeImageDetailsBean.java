/*
 * Holds one image that can point either to a local file or to a network path, plus a list of tags.
 * A Boolean, isUrl, picks which path getRealImage and isImageUrl report. The BaseUploadImageBean
 * overrides feed the local path to an uploader and, through setImageUrl, store the returned net
 * path and mark the bean as remote. The bean is Parcelable: the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.tallafen.banji.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallafen.banji.widget.tag.TagModel;

import java.util.ArrayList;

/**
 * 类描述:云家选择货品之后图片详情界面图片类
 *
 */
public class CloudHomeImageDetailsBean extends BaseUploadImageBean implements Parcelable {

    public String imageLocalPath;//图片本地绝对路径
    public String imageNetPath;//图片网络绝对路径
    public Boolean isUrl;//是否是网络路径
    public ArrayList<TagModel> tagModelList;//标签

    public CloudHomeImageDetailsBean(String imageLocalPath, Boolean isUrl) {
        this.imageLocalPath = imageLocalPath;
        this.isUrl = isUrl;
    }


    public CloudHomeImageDetailsBean() {
    }

    public CloudHomeImageDetailsBean(ArrayList<TagModel> tagModelList) {
        this.tagModelList = tagModelList;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public String getImageNetPath() {
        return imageNetPath;
    }

    public void setImageNetPath(String imageNetPath) {
        this.imageNetPath = imageNetPath;
    }

    public Boolean getUrl() {
        return isUrl;
    }

    public void setUrl(Boolean url) {
        isUrl = url;
    }

    public ArrayList<TagModel> getTagModelList() {
        return tagModelList;
    }

    public void setTagModelList(ArrayList<TagModel> tagModelList) {
        this.tagModelList = tagModelList;
    }

    public String getRealImage() {
        // isUrl is a Boolean that the no-arg and tag-list constructors leave null; null counts as
        // false here.
        if (Boolean.TRUE.equals(isUrl)) {
            return imageNetPath;
        }
        return imageLocalPath;
    }

    protected CloudHomeImageDetailsBean(Parcel in) {
        imageLocalPath = in.readString();
        imageNetPath = in.readString();
        byte tmpIsUrl = in.readByte();
        // The byte maps back as 0 to null, 1 to true and any other value to false, matching the 0,
        // 1 and 2 written by writeToParcel.
        isUrl = tmpIsUrl == 0 ? null : tmpIsUrl == 1;
        // The field has no initializer, so it is always null here. readTypedList fills an existing
        // list rather than returning one, so the list has to be created first.
        if (tagModelList == null) {
            tagModelList = new ArrayList<>();
        }
        in.readTypedList(tagModelList, TagModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageLocalPath);
        dest.writeString(imageNetPath);
        dest.writeByte((byte) (isUrl == null ? 0 : isUrl ? 1 : 2));
        dest.writeTypedList(tagModelList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudHomeImageDetailsBean> CREATOR = new Creator<CloudHomeImageDetailsBean>() {
        @Override
        public CloudHomeImageDetailsBean createFromParcel(Parcel in) {
            return new CloudHomeImageDetailsBean(in);
        }

        @Override
        public CloudHomeImageDetailsBean[] newArray(int size) {
            return new CloudHomeImageDetailsBean[size];
        }
    };

    @Override
    public String getImagePath() {
        // This always returns the local path, whatever isUrl is, so the upload source stays the
        // local file even after a net path has been set.
        return imageLocalPath;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // This sets isUrl at the same time, so after an upload getRealImage and isImageUrl switch
        // to the net path.
        imageNetPath =imageUrl;
        isUrl =true;
    }

    @Override
    public boolean isImageUrl() {
        return Boolean.TRUE.equals(isUrl);
    }

    @Override
    public String getImageUrl() {
        return imageNetPath;
    }

    @Override
    public void setIsImageURl(boolean isImageUrl) {
        isUrl =isImageUrl;
    }
}
