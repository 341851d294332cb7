/*
 * Records one chosen photo as a network URL, a Uri, an image path, a local path and a flag telling
 * network from local. The class is Parcelable. The Parcel constructor reads imageUrl, mURI,
 * imagePath, localPath and then the flag, the same order writeToParcel writes them. Changing one
 * side without the other corrupts every field after the change.
 */
package com.tallafen.banji.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoSelectModel implements Parcelable {
    private String imageUrl;
    private Uri mURI = null;
    private String imagePath;
    /**
     * Defaults to true; the Parcel and three-argument constructors overwrite it.
     */
    private boolean isUrl= true;//true是网络图片  false是本地图片
    private String localPath;//本地路径图片

    protected PhotoSelectModel(Parcel in) {
        imageUrl = in.readString();
        // The Uri class loader is passed so readParcelable can rebuild the Uri written by
        // writeParcelable; a null mURI round-trips as null.
        mURI = in.readParcelable(Uri.class.getClassLoader());
        imagePath = in.readString();
        localPath = in.readString();
        // The flag is written last even though it is declared before localPath, and any non-zero
        // byte reads back as true.
        isUrl = in.readByte() != 0;
    }

    public PhotoSelectModel() {
    }

    /**
     * Only the flag, localPath and imagePath are set here; imageUrl and mURI stay null until their
     * setters are called.
     */
    public PhotoSelectModel(String imagePath, boolean isUrl,String localPath) {
        this.isUrl = isUrl;
        this.localPath = localPath;
        this.imagePath=imagePath;
    }

    public static final Creator<PhotoSelectModel> CREATOR = new Creator<PhotoSelectModel>() {
        @Override
        public PhotoSelectModel createFromParcel(Parcel in) {
            return new PhotoSelectModel(in);
        }

        @Override
        public PhotoSelectModel[] newArray(int size) {
            return new PhotoSelectModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeParcelable(mURI, flags);
        dest.writeString(imagePath);
        dest.writeString(localPath);
        dest.writeByte((byte) (isUrl ? 1 : 0));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Uri getmURI() {
        return mURI;
    }

    public void setmURI(Uri mURI) {
        this.mURI = mURI;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public void setUrl(boolean url) {
        isUrl = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
