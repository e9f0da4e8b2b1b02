/*
 * Holds one call-show theme in three roles: a Gson record from the server, with JSON keys set by
 * @SerializedName; an ObjectBox entity whose non-@Transient fields are stored; and a Parcelable
 * passed between Android components. The type field drives list display: getItemType hands it to
 * the multi-item adapter, and the isAdvertisement and isVideo helpers test it against the TYPE_
 * constants. writeToParcel and the Parcel constructor must handle fields in the same order. An
 * attached AdWorker lives only in memory and is ended through releaseAdWorker.
 */
package com.obraren.callshow.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @description: 主题信息
 */
@Entity
public class ThemeData implements MultiItemEntity, Parcelable {
    /**
     * Local database key, separate from the server id. A value of 0 marks an object that has not
     * been put yet, and ThemeDataCursor.put writes the assigned key back here.
     */
    @Id
    public long entityId;

    /**
     * Server id. equals and hashCode both key on it, so two objects with the same id and title
     * count as one item in sets and maps.
     */
    @SerializedName("id")
    public String id;
    /**
     * Gson fills this from the server key coverUrl, not imageUrl.
     */
    @SerializedName("coverUrl")
    public String imageUrl;
    public String detailCoverUrl;


    public String shareUrl;

    /**
     * Gson reads either templateName or title from JSON into this field, and writes it back out as
     * templateName.
     */
    @SerializedName(value = "templateName", alternate = "title")
    public String title;
    public String showTitle;
    /**
     * 铃声链接地址
     */
    public String ringUrl;

    /**
     * 视频地址
     */
    @SerializedName("templateSource")
    public String videoUrl;

    /**
     * 点赞数量
     */
    public int likeCount;

    /**
     * 显示的点赞数量
     */
    @Transient
    public int showLikeCount;


    /**
     * Holds one of the TYPE_ constants below. It doubles as the adapter view type and decides
     * isAdvertisement and isVideoOrStoreHideVideo.
     */
    public int type;

    public String author;

    /**
     * 模板类型，从1开始对应 {@link #TemplateTypeName}
     */
    public int templateType;

    /**
     * Indexed by templateType minus 1, so only templateType values 1 to 4 have a name here.
     */
    public static final String[] TemplateTypeName = new String[]{"美女", "动漫", "动画", "影视"};

    /**
     * Not stored in the database, but carried through the parcel as a string array, which may be
     * null.
     */
    @Transient
    public String[] picUrlList;

    /**
     * Gson fills this from the server key redirectDto. It is kept out of the database but written
     * to the parcel.
     */
    @Transient
    @SerializedName(value = "redirectDto")
    public Advertisement advertisement;

    @Transient
    public transient AdWorker adWorker;

    /**
     * 为1时表示广告标签，见 {@link #isAdLabel()}
     */
    @Transient
    public int adLabel;

    /**
     * 本地路径
     */
    public String path;
    /**
     * 是否点赞
     */
    public boolean isLike;
    /**
     * 是否为当前主题
     */
    public boolean isCurrentTheme;
    public boolean isTheme;
    /**
     * 是否是本地主题
     */
    public boolean isLocal;
    /**
     * 封面颜色
     */
    @Transient
    public int coverColor;

    /**
     * 视频下载任务ID
     */
    public long videoDownloadID;
    /**
     * 视频是否下载完成
     */
    public boolean isVideoDownloadSuccess;

    /**
     * 封面是否下载完成
     */
    public boolean isImageDownloadSuccess;


    /**
     * type 取值
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_ADVERTISEMENT_DETAILS = 3;
    public static final int TYPE_STATIC_WALLPAPER = 4;
    public static final int TYPE_DYNAMIC_WALLPAPER = 5;
    public static final int TYPE_ADVERTISEMENT_FLOW = 6;
    public static final int TYPE_STORE_HIDE_VIDEO = 8;

    /**
     * 是否显示设置按钮
     */
    @Transient
    public boolean isShowSetShowBtn;

    public String phoneNumber;
    public String ringtone;
    public boolean isRecordAudio;

    /**
     * Selection state for the current screen only: it is neither stored nor parceled.
     */
    @Transient
    public boolean isSelect;
    public boolean isNew;

    public boolean getShowSetShowBtn() {
        return isShowSetShowBtn;
    }

    public boolean getLocal() {
        return isLocal;
    }

    public String[] getPicUrlList() {
        return picUrlList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public String getId() {
        return id;
    }

    public String getRingtone() {
        return ringtone;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean getTheme() {
        return isTheme;
    }

    public boolean getNew() {
        return isNew;
    }

    public void setAdWorker(AdWorker adWorker) {
        this.adWorker = adWorker;
    }

    public long getVideoDownloadID() {
        return videoDownloadID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Compares id and title with Objects.equals, so null matches null. entityId and every other
     * field are ignored, so a stored copy and a fresh server copy of the same theme compare equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ThemeData) {
            return Objects.equals(this.id, ((ThemeData) obj).id) && Objects.equals(this.title, ((ThemeData) obj).title);
        }
        return false;
    }

    public boolean getRecordAudio() {
        return isRecordAudio;
    }

    public int getShowLikeCount() {
        return showLikeCount;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * Destroys the worker and drops the reference. A second call then returns at once, and the
     * destroyed worker cannot be reached through this object again.
     */
    public void releaseAdWorker() {
        if (adWorker == null) {
            return;
        }

        adWorker.destroy();
        adWorker = null;
    }

    /**
     * The multi-item adapter chooses the cell layout from this value, so the TYPE_ constants also
     * serve as view types.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Uses only id, which stays consistent with equals because equal objects share an id. A null
     * id hashes to 0.
     */
    @Override
    public int hashCode() {
        return null == id ? 0 : id.hashCode();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Below 10000 it prints the plain count. From 10000 up it divides by 10000, keeps one decimal
     * rounded half up and appends w. For example, 12345 gives 1.2w, 10000 gives 1.0w because the
     * 0.0 pattern keeps the trailing zero, and 9999 stays 9999.
     */
    public String formatLikeCount() {
        if (likeCount >= 10000) {
            final DecimalFormat decimalFormat = new DecimalFormat("0.0");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(likeCount * 1.0 / 10000) + "w";
        }
        return String.valueOf(likeCount);
    }

    /**
     * True for both ad types: 3 (details) and 6 (flow).
     */
    public boolean isAdvertisement() {
        return isAdvertisementDetails() || isAdvertisementFlow();
    }

    public String getAuthor() {
        return author;
    }

    public boolean isAdLabel() {
        return adLabel == 1;
    }

    public boolean isShowLikeCountOne() {
        return showLikeCount == 1;
    }

    public boolean getCurrentTheme() {
        return isCurrentTheme;
    }

    public boolean isAdvertisementDetails() {
        return type == TYPE_ADVERTISEMENT_DETAILS;
    }

    public int getTemplateType() {
        return templateType;
    }

    public boolean isAdvertisementFlow() {
        return type == TYPE_ADVERTISEMENT_FLOW;
    }

    /**
     * Counts TYPE_STORE_HIDE_VIDEO (8) as a video alongside TYPE_VIDEO (1).
     */
    public boolean isVideoOrStoreHideVideo() {
        return this.type == TYPE_VIDEO || this.type == TYPE_STORE_HIDE_VIDEO;
    }

    /**
     * templateType starts at 1, so 1 gives the first name. A value of 0, a negative value or
     * anything past the array length returns an empty string instead of throwing.
     */
    public String getTemplateTypeName() {
        int index = templateType - 1;
        if (index < 0 || index >= TemplateTypeName.length) {
            return "";
        }
        return TemplateTypeName[index];
    }

    public boolean getImageDownloadSuccess() {
        return isImageDownloadSuccess;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public boolean getLike() {
        return isLike;
    }

    public void setRecordAudio(boolean recordAudio) {
        isRecordAudio = recordAudio;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean getVideoDownloadSuccess() {
        return isVideoDownloadSuccess == true;
    }

    public int getType() {
        return type;
    }


    public ThemeData() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, with booleans as bytes where
     * any nonzero value means true. Adding, removing or moving a field on only one side shifts
     * every later value. Fields that writeToParcel does not write, such as adWorker and isSelect,
     * stay at their defaults.
     */
    public ThemeData(Parcel in) {
        this.entityId = in.readLong();
        this.id = in.readString();
        this.imageUrl = in.readString();
        this.detailCoverUrl = in.readString();
        this.title = in.readString();
        this.showTitle = in.readString();
        this.videoUrl = in.readString();
        this.likeCount = in.readInt();
        this.showLikeCount = in.readInt();
        this.type = in.readInt();
        this.author = in.readString();
        this.templateType = in.readInt();
        this.picUrlList = in.createStringArray();
        // Uses the class loader of Advertisement so the nested parcelable class can be resolved. A
        // null written by writeParcelable reads back as null.
        this.advertisement = in.readParcelable(Advertisement.class.getClassLoader());
        this.adLabel = in.readInt();
        this.path = in.readString();
        this.isLike = in.readByte() != 0;
        this.isCurrentTheme = in.readByte() != 0;
        this.isTheme = in.readByte() != 0;
        this.isLocal = in.readByte() != 0;
        this.coverColor = in.readInt();
        this.videoDownloadID = in.readLong();
        this.isVideoDownloadSuccess = in.readByte() != 0;
        this.isImageDownloadSuccess = in.readByte() != 0;
        this.isShowSetShowBtn = in.readByte() != 0;
        this.phoneNumber = in.readString();
        this.ringtone = in.readString();
        this.shareUrl = in.readString();
        this.isNew = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild ThemeData objects and arrays from a
     * Parcel.
     */
    public static final Creator<ThemeData> CREATOR = new Creator<ThemeData>() {
        @Override
        public ThemeData createFromParcel(Parcel in) {
            return new ThemeData(in);
        }

        @Override
        public ThemeData[] newArray(int size) {
            return new ThemeData[size];
        }
    };

    public String getDetailCoverUrl() {
        return detailCoverUrl;
    }

    public void setShowSetShowBtn(boolean showSetShowBtn) {
        isShowSetShowBtn = showSetShowBtn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailCoverUrl(String detailCoverUrl) {
        this.detailCoverUrl = detailCoverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTheme(boolean theme) {
        isTheme = theme;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setVideoDownloadSuccess(boolean videoDownloadSuccess) {
        isVideoDownloadSuccess = videoDownloadSuccess;
    }

    public void setVideoDownloadID(long videoDownloadID) {
        this.videoDownloadID = videoDownloadID;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getCoverColor() {
        return coverColor;
    }

    public void setCurrentTheme(boolean currentTheme) {
        isCurrentTheme = currentTheme;
    }

    public void setShowLikeCount(int showLikeCount) {
        this.showLikeCount = showLikeCount;
    }

    public void setImageDownloadSuccess(boolean imageDownloadSuccess) {
        isImageDownloadSuccess = imageDownloadSuccess;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * Writes in the order the Parcel constructor reads, turning booleans into bytes 1 or 0. The
     * flags argument is passed on to the nested Advertisement.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.entityId);
        parcel.writeString(this.id);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.detailCoverUrl);
        parcel.writeString(this.title);
        parcel.writeString(this.showTitle);
        parcel.writeString(this.videoUrl);
        parcel.writeInt(this.likeCount);
        parcel.writeInt(this.showLikeCount);
        parcel.writeInt(this.type);
        parcel.writeString(this.author);
        parcel.writeInt(this.templateType);
        parcel.writeStringArray(this.picUrlList);
        parcel.writeParcelable(this.advertisement, i);
        parcel.writeInt(this.adLabel);
        parcel.writeString(this.path);
        parcel.writeByte(isLike ? (byte) 1 : (byte) 0);
        parcel.writeByte(isCurrentTheme ? (byte) 1 : (byte) 0);
        parcel.writeByte(isTheme ? (byte) 1 : (byte) 0);
        parcel.writeByte(isLocal ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.coverColor);
        parcel.writeLong(this.videoDownloadID);
        parcel.writeByte(isVideoDownloadSuccess ? (byte) 1 : (byte) 0);
        parcel.writeByte(isImageDownloadSuccess ? (byte) 1 : (byte) 0);
        parcel.writeByte(isShowSetShowBtn ? (byte) 1 : (byte) 0);
        parcel.writeString(phoneNumber);
        parcel.writeString(ringtone);
        parcel.writeString(shareUrl);
        parcel.writeByte(isNew ? (byte) 1 : (byte) 0);
    }

    /**
     * Returns 0 because nothing written here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Where an ad cell comes from, as the server names it for reports.
     */
    @Transient
    public String adSource;

    /**
     * A local entry cell ("我的主题") at the head of a list rather than a theme; the list that
     * adds it sets the flag.
     */
    @Transient
    public boolean contactEntry;

    public boolean isAd() {
        return isAdvertisement();
    }

    public String getAdSource() {
        return adSource;
    }

    public boolean isContactEntry() {
        return contactEntry;
    }

    public void setContactEntry(boolean contactEntry) {
        this.contactEntry = contactEntry;
    }

    public boolean isCurrentTheme() {
        return isCurrentTheme;
    }

    /**
     * Returns isLocal as it is, without checking type.
     */
    public boolean isLocalVideo() {
        return isLocal;
    }

    /**
     * A theme that cannot be set again: it is the current one already.
     */
    public boolean isUnavailable() {
        return isCurrentTheme;
    }
}
