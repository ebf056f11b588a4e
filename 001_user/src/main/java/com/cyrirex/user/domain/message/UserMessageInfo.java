/*
 * Holds one personal-center message for a user, either a rebate message (showType 1) or a "my
 * message" (showType 2). The public static factories all go through one private builder that fills
 * type, content, event fields and property, sets isDeleted to IS_VALID and createTime to the
 * current time, and takes the title from the caller or else from MessageType by type id. The
 * nested MessageType enum is the only source of default titles. getTableNumber reads the system
 * clock rather than any field of the instance.
 */
package com.cyrirex.user.domain.message;

import com.cyrirex.domain.BaseDO;

import java.util.Calendar;
import java.util.Date;

/**
 * 用户个人中心返利消息/我的消息. Instances sort newest first through compareTo.
 */
public class UserMessageInfo extends BaseDO implements Comparable<UserMessageInfo> {

    private static final long serialVersionUID = -8322612319955957301L;

	/**
	 * Every factory writes this value into isDeleted, so newly built messages always start as not
	 * deleted; IS_DELETED (1) is the other state.
	 */
	public static final int IS_VALID = 0;

    public static final int IS_DELETED = 1;

	/**
	 * Maps a numeric message type to its default title; the ids are not contiguous, and OLD_DATA,
	 * MESSAGE_ONE_BUY_ONE and COMMON_TITLE share the same title text.
	 */
	public enum MessageType {

        OLD_DATA(1, "温馨提示"),
        JIFEN_FANLI(10, "购物积分已到账"),

        /*** 订单申诉 ***/
        ORDER_COMPLAIN_SUCCESS(20, "订单申诉成功"),
        ORDER_COMPLAIN_FAILURE(21, "订单申诉失败"),

        /*** 会员红包 ***/
        MEMBER_POCKET(30, "会员红包奖励"),

        /*** 闪电返利 ***/
        FLASH_FANLI_FAILURE_ALIPAY_ERROR(40, "请完善支付宝"),

        MESSAGE_ONE_BUY_ONE(50, "温馨提示"),
        MESSAGE_TRACK_ONE_BUY_ONE(51, "返利跟踪中"),

        NEW_USER(100, "私人返利助手"),
        FANLI_WAIT(101, "返利待发放"),
        FANLI_SEND(102, "返利已到账"),

        /*** 集分宝 ***/
        WIN_JFB_SEND(801, "“囤年货·抢集分宝”中奖到账"),

        /*** 活动集分宝 ***/
        ACTIVITY_JFB_SEND(802, "淘粉吧活动中奖到账"),

        /*** 购物玛瑙币 ***/
        @Deprecated
        MNW_ASSET_SEND(201, "购物玛瑙币已到账"),

        @Deprecated
        INVITE_SEND(60, "暑期赚红包奖励"),

        @Deprecated
        RECOMMEND_TASK(61, "推荐任务中奖到账"),

        @Deprecated
        INVITE_SEND_V2(62, "魔法红包奖励"),
        
        GET_REDPACKET(65,"领红包啦"),

        COMMON_TITLE(66,"温馨提示");

        MessageType(Integer id, String title) {
            this.id = id;
            this.title = title;
        }

        private Integer id;

        private String title;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Linear scan over values(); returns null when no constant has the id, and also when id is
         * null, because getId().equals(null) is false.
         */
        public static MessageType getMessageType(Integer id) {

            for (MessageType messageType : MessageType.values()) {

                if (messageType.getId().equals(id)) {

                    return messageType;
                }
            }

            return null;
        }

        /**
         * Same scan as getMessageType, but it falls back to the common title text instead of null,
         * so a message built with an unknown type such as 999 still gets a title.
         */
        public static String getTitleById(Integer id) {

            for (MessageType messageType : MessageType.values()) {

                if (messageType.getId().equals(id)) {

                    return messageType.title;
                }
            }

            return "温馨提示";
        }
    }

    /**
     * Stored as a primitive long while the accessors use Long, so setId(null) throws
     * NullPointerException on unboxing and an unset id reads back as 0.
     */
    private long id;

    private Long userId;

    private String title;

    private String messageContent;

    private Integer type;

    private Integer showType;

    private String eventType;

    private String eventArgument;

    private Integer isDeleted;

    private String property;

    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventArgument() {
        return eventArgument;
    }

    public void setEventArgument(String eventArgument) {
        this.eventArgument = eventArgument;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * 1:返利消息
     * 2:是我的消息的一个标记
     */
    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    /**
     * Builds a year-month string from the current time, not from createTime: Calendar.MONTH is
     * zero-based, so 1 is added, and single-digit months are padded, so month 3 becomes "03" while
     * 11 stays "11", appended to the four-digit year.
     */
    public String getTableNumber() {

        final Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());

        String monthNumber = calendar.get(Calendar.YEAR) + "";

        int month = calendar.get(Calendar.MONTH) + 1;

        return monthNumber + (month > 9 ? month : "0" + month);
    }

    /**
     * 创建我的消息
     */
    public static UserMessageInfo createMyMessageInfo(long userId, int type, String messageContent,
                                                      String eventType, String eventArgument) {

        // showType 2 and a null property; since no title is passed, the builder takes it from
        // getTitleById(type).
        return createUserMessageInfo(userId, type, messageContent, eventType, eventArgument, 2, null);
    }

    /**
     * 创建带标题的我的消息
     */
    public static UserMessageInfo createMyMessageInfoWithTitle(long userId, String title, String messageContent,
                                                      String eventType, String eventArgument) {

        // The type is always COMMON_TITLE (66) and the caller's title is kept; a null title falls
        // back to getTitleById(66).
        return createUserMessageInfo(userId, MessageType.COMMON_TITLE.getId(), title, messageContent,
                eventType, eventArgument, 2, null);
    }

    /**
     * showType 1, and itemId is stored as text in property; String.valueOf on a null Long gives
     * the string "null", not null.
     */
    public static UserMessageInfo createFanliMessageInfo(long userId, int type, String messageContent,
                                                         String eventType, String eventArgument, Long itemId) {

        return createUserMessageInfo(userId, type, messageContent, eventType, eventArgument, 1, String.valueOf(itemId));

    }

    /**
     * Passes a null title so the eight-argument builder derives the title from type.
     */
    private static UserMessageInfo createUserMessageInfo(long userId, int type, String messageContent,
                                                         String eventType, String eventArgument, int showType, String property) {

        return createUserMessageInfo(userId, type, null, messageContent,eventType, eventArgument,showType, property);

    }

    /**
     * Every factory reaches this builder; id is never set here, so it stays 0 on the returned
     * object.
     */
    private static UserMessageInfo createUserMessageInfo(long userId, int type, String title, String messageContent,
                                                         String eventType, String eventArgument, int showType, String property) {

        UserMessageInfo messageInfo = new UserMessageInfo();

        messageInfo.setUserId(userId);

        messageInfo.setType(type);

        messageInfo.setMessageContent(messageContent);

        // Any non-null title wins, even an empty one; only null triggers the lookup by type.
        messageInfo.setTitle(title != null ? title : MessageType.getTitleById(type));

        messageInfo.setShowType(showType);

        messageInfo.setEventType(eventType);

        messageInfo.setEventArgument(eventArgument);

        messageInfo.setIsDeleted(IS_VALID);

        messageInfo.setProperty(property);

        messageInfo.setCreateTime(new Date());

        return messageInfo;
    }

    /**
     * Negating Date.compareTo puts the later createTime first; a null createTime on either side
     * throws NullPointerException, so sorting needs every element to have one.
     */
    @Override
    public int compareTo(UserMessageInfo another) {

        final int reverse = -1;

        return reverse * createTime.compareTo(another.getCreateTime());
    }
}
