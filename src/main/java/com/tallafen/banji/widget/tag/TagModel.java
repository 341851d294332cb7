/*
 * Holds one tag placed on an image: its position, text, side, type, optional linked goods ID and
 * price text. It implements Parcelable so it can be passed inside an Intent or Bundle.
 * writeToParcel and the Parcel constructor must agree field by field and in the same order, since
 * Parcel data has no field names. goodsId may be null and is sent with a one-byte presence marker.
 * priceText is not set by the public constructors; it is filled only from a parcel or by writing
 * the field directly.
 */
package com.tallafen.banji.widget.tag;

import android.os.Parcel;
import android.os.Parcelable;

public class TagModel implements Parcelable {
    public float x;//水印坐标x
    public float y;//水印坐标y
    public String text; //标签文字
    public boolean direction; //标签方向 true-左 false-右
    public int tagType; //标签类型 1-关联商品 2-文字水印
    public Long goodsId; //关联商品ID

    public String priceText; //商品价格


    public TagModel() {
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDirection() {
        return direction;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getPriceText() {
        return priceText;
    }

    /**
     * Leaves priceText null; callers that need a price must assign the public field afterwards.
     */
    public TagModel(float x, float y, String text, boolean direction, int tagType,Long goodsId) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.direction = direction;
        this.tagType = tagType;
        this.goodsId =goodsId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields are file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the exact order the Parcel constructor reads; moving or inserting a write here
        // without the matching read shifts every later value.
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeString(this.text);
        // The boolean is stored as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte counts as true.
        dest.writeByte(this.direction ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tagType);
        // A marker byte comes first: 0 means null and no long follows, 1 means a long follows. For
        // example, goodsId 42 writes bytes 1 then long 42, while null writes only 0.
        if (goodsId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.goodsId);
        }
        dest.writeString(this.priceText);
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them.
     */
    protected TagModel(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        this.text = in.readString();
        this.direction = in.readByte() != 0;
        this.tagType = in.readInt();
        // The marker byte must be read before deciding whether a long follows; reading a long
        // unconditionally would misalign the priceText read.
        if (in.readByte() == 0) {
            this.goodsId = null;
        } else {
            this.goodsId = in.readLong();
        }
        this.priceText = in.readString();
    }

    /**
     * Parcelable needs a public static CREATOR so the framework can rebuild TagModel objects and
     * arrays from a parcel.
     */
    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel source) {
            return new TagModel(source);
        }

        @Override
        public TagModel[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new TagModel[size];
        }
    };
}
