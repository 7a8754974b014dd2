/*
 * Models the whole login reply: a status code, a message, and a DataBean grouping six sections of
 * the signed-in user. The sections are the profile, settings, dial prefixes, enterprise
 * permissions, system values and a call ranking. The class holds no logic; other code reads each
 * section through its getter, and any of them may be null when the reply lacked that object. Most
 * numbers and flags are text, which callers parse or compare with equals. Only id, callType,
 * ocrNum, cardSelectCard1, cardSelectCard2 and chargeSwitch are ints, and those fall back to 0
 * when their key is missing.
 */
package com.example.dxmarketaide.bean;

import java.util.List;

/**
 * Login reply. DataBean is the stored user (ParamConstant.userBean); it is saved with Gson under
 * the "loginBean" preference and read back, so it keeps plain fields, getters and setters.
 */
public class LoginBean {
    /**
     * Stays 0 when absent, because an int has no null; read it before trusting data.
     */
    private int code;
    /**
     * Message text from the server; null when the reply has none.
     */
    private String msg;
    /**
     * Null when the reply holds no data object, so guard every getData() result before reading a
     * section from it.
     */
    private DataBean data;

    public LoginBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * ipCallConfig may be null.
     */
    public static class DataBean {
        /**
         * Profile section; null if the reply lacks userInfo, in which case
         * getUserInfo().getToken() would throw NullPointerException.
         */
        private UserInfoBean userInfo;
        /**
         * Dialling and automation settings; null if absent, so each switch read needs this object
         * checked first.
         */
        private UserConfigBean userConfig;
        private IpCallConfigBean ipCallConfig;
        /**
         * Enterprise permission flags; null if absent, so a caller must decide on its own what a
         * missing section allows.
         */
        private PermissionBean permission;
        /**
         * Holds costPerOcr and goldenPerInvite as text; null if the reply lacks sysConfig.
         */
        private SysConfigBean sysConfig;
        /**
         * Ranking block holding the user's own rank and a list of entries; null if absent.
         */
        private CallRankBean callRank;

        public DataBean() {
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public UserConfigBean getUserConfig() {
            return userConfig;
        }

        public void setUserConfig(UserConfigBean userConfig) {
            this.userConfig = userConfig;
        }

        public IpCallConfigBean getIpCallConfig() {
            return ipCallConfig;
        }

        public void setIpCallConfig(IpCallConfigBean ipCallConfig) {
            this.ipCallConfig = ipCallConfig;
        }

        public PermissionBean getPermission() {
            return permission;
        }

        public void setPermission(PermissionBean permission) {
            this.permission = permission;
        }

        public SysConfigBean getSysConfig() {
            return sysConfig;
        }

        public void setSysConfig(SysConfigBean sysConfig) {
            this.sysConfig = sysConfig;
        }

        public CallRankBean getCallRank() {
            return callRank;
        }

        public void setCallRank(CallRankBean callRank) {
            this.callRank = callRank;
        }

        /**
         * type: "个人" / "代理" / "企业"; state "正常" = active; teamRole "负责人" = team leader;
         * callType 0 = dial from the phone's SIM, else double call (callback); ocrNum = OCR uses today.
         */
        public static class UserInfoBean {
            /**
             * An int, so a missing id reads as 0 and cannot be told apart from a real id of 0.
             */
            private int id;
            /**
             * Session token text, null if absent; nothing here checks that it is present or
             * non-empty.
             */
            private String token;
            private String nickName;
            /**
             * Compare with equals against the exact literals in the class comment; null or any
             * other text matches none of them, so every branch on type needs a fallback.
             */
            private String type;
            /**
             * Call equals on the literal, as in "负责人".equals(teamRole), so that a null teamRole
             * gives false instead of throwing.
             */
            private String teamRole;
            /**
             * Only "正常" counts as active, so null, an empty value or any other text all read as
             * not active.
             */
            private String state;
            private String mobile;
            private String email;
            private String emailCode;
            private String industry;
            /**
             * Province code kept as text; null when absent, and never checked against any list
             * here.
             */
            private String areaProvinceCode;
            /**
             * City code kept as text and independent of the province code; nothing here checks
             * that the two belong together.
             */
            private String areaCityCode;
            private String headImgUrl;
            /**
             * Expiry kept as unformatted text, so comparing it needs a parse with the format the
             * server sends.
             */
            private String expireTime;
            /**
             * Numeric text; parse before comparing, e.g. Double.parseDouble("12.50") gives 12.5.
             */
            private String remainder;
            private String bonus;
            private String myTrade;
            /**
             * Ids kept as text; compare with equals, since "007" and "7" differ as text.
             */
            private String companyId;
            private String companyTeam;
            private String teamId;
            private String beinviteCode;
            /**
             * A missing key leaves 0, so an absent callType selects dialling from the SIM rather
             * than the double call.
             */
            private int callType;
            /**
             * Defaults to 0 when absent, which reads as no uses today.
             */
            private int ocrNum;

            public UserInfoBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTeamRole() {
                return teamRole;
            }

            public void setTeamRole(String teamRole) {
                this.teamRole = teamRole;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getEmailCode() {
                return emailCode;
            }

            public void setEmailCode(String emailCode) {
                this.emailCode = emailCode;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getAreaProvinceCode() {
                return areaProvinceCode;
            }

            public void setAreaProvinceCode(String areaProvinceCode) {
                this.areaProvinceCode = areaProvinceCode;
            }

            public String getAreaCityCode() {
                return areaCityCode;
            }

            public void setAreaCityCode(String areaCityCode) {
                this.areaCityCode = areaCityCode;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public String getRemainder() {
                return remainder;
            }

            public void setRemainder(String remainder) {
                this.remainder = remainder;
            }

            public String getBonus() {
                return bonus;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public String getMyTrade() {
                return myTrade;
            }

            public void setMyTrade(String myTrade) {
                this.myTrade = myTrade;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getCompanyTeam() {
                return companyTeam;
            }

            public void setCompanyTeam(String companyTeam) {
                this.companyTeam = companyTeam;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getBeinviteCode() {
                return beinviteCode;
            }

            public void setBeinviteCode(String beinviteCode) {
                this.beinviteCode = beinviteCode;
            }

            public int getCallType() {
                return callType;
            }

            public void setCallType(int callType) {
                this.callType = callType;
            }

            public int getOcrNum() {
                return ocrNum;
            }

            public void setOcrNum(int ocrNum) {
                this.ocrNum = ocrNum;
            }
        }

        /**
         * cardSelect: "卡1" / "卡2" / "系统" / "交替"; switches are "开" when on;
         * *RemindCard* are integer text, "0" = no limit; blankTime/autoCollectTime are seconds as text;
         * chargeSwitch 1 = check the blacklist before dialling.
         */
        public static class UserConfigBean {
            /**
             * Compared as exact text against the four literals; null or any other text matches
             * none of them.
             */
            private String cardSelect;
            /**
             * An int, unlike the text switches beside it, and 0 when the key is absent.
             */
            private int cardSelectCard1;
            private int cardSelectCard2;
            /**
             * Seconds as text, e.g. "5" parses to 5 seconds; a null value makes Integer.parseInt
             * throw NumberFormatException.
             */
            private String blankTime;
            /**
             * Text value; compare it with equals, never with ==.
             */
            private String seriesCall;
            /**
             * Stored apart from blankTime and seriesCall, so setting one of the two pairs never
             * changes the other.
             */
            private String cbBlankTime;
            private String cbSeriesCall;
            /**
             * A missing key leaves 0, so the blacklist check stays off unless the reply sends 1.
             */
            private int chargeSwitch;
            private String autoSendWechatSwitch;
            private String autoCollectSwitch;
            /**
             * Seconds as text, e.g. "30" is half a minute; parse it before use.
             */
            private String autoCollectTime;
            private String autoSendMsgSwitch;
            /**
             * Free message text; null when absent, and its placeholders, if any, are not checked
             * here.
             */
            private String autoSendMsgTemplate;
            private String autoAddBook;
            /**
             * Reminder switch; on only when equal to "开", so null or any other text reads as off.
             */
            private String monthRemindSwitch;
            /**
             * Integer text, e.g. "100" parses to a limit of 100; each card has its own limit.
             */
            private String monthRemindCard1;
            private String monthRemindCard2;
            private String dayRemindSwitch;
            /**
             * Same rule as the month limits, applied per day, with card 1 and card 2 held
             * separately.
             */
            private String dayRemindCard1;
            private String dayRemindCard2;
            private String hourRemindSwitch;
            /**
             * Same rule again, applied per hour; parse each value before comparing it with a call
             * count.
             */
            private String hourRemindCard1;
            private String hourRemindCard2;

            public UserConfigBean() {
            }

            public String getCardSelect() {
                return cardSelect;
            }

            public void setCardSelect(String cardSelect) {
                this.cardSelect = cardSelect;
            }

            public int getCardSelectCard1() {
                return cardSelectCard1;
            }

            public void setCardSelectCard1(int cardSelectCard1) {
                this.cardSelectCard1 = cardSelectCard1;
            }

            public int getCardSelectCard2() {
                return cardSelectCard2;
            }

            public void setCardSelectCard2(int cardSelectCard2) {
                this.cardSelectCard2 = cardSelectCard2;
            }

            public String getBlankTime() {
                return blankTime;
            }

            public void setBlankTime(String blankTime) {
                this.blankTime = blankTime;
            }

            public String getSeriesCall() {
                return seriesCall;
            }

            public void setSeriesCall(String seriesCall) {
                this.seriesCall = seriesCall;
            }

            public String getCbBlankTime() {
                return cbBlankTime;
            }

            public void setCbBlankTime(String cbBlankTime) {
                this.cbBlankTime = cbBlankTime;
            }

            public String getCbSeriesCall() {
                return cbSeriesCall;
            }

            public void setCbSeriesCall(String cbSeriesCall) {
                this.cbSeriesCall = cbSeriesCall;
            }

            public int getChargeSwitch() {
                return chargeSwitch;
            }

            public void setChargeSwitch(int chargeSwitch) {
                this.chargeSwitch = chargeSwitch;
            }

            public String getAutoSendWechatSwitch() {
                return autoSendWechatSwitch;
            }

            public void setAutoSendWechatSwitch(String autoSendWechatSwitch) {
                this.autoSendWechatSwitch = autoSendWechatSwitch;
            }

            public String getAutoCollectSwitch() {
                return autoCollectSwitch;
            }

            public void setAutoCollectSwitch(String autoCollectSwitch) {
                this.autoCollectSwitch = autoCollectSwitch;
            }

            public String getAutoCollectTime() {
                return autoCollectTime;
            }

            public void setAutoCollectTime(String autoCollectTime) {
                this.autoCollectTime = autoCollectTime;
            }

            public String getAutoSendMsgSwitch() {
                return autoSendMsgSwitch;
            }

            public void setAutoSendMsgSwitch(String autoSendMsgSwitch) {
                this.autoSendMsgSwitch = autoSendMsgSwitch;
            }

            public String getAutoSendMsgTemplate() {
                return autoSendMsgTemplate;
            }

            public void setAutoSendMsgTemplate(String autoSendMsgTemplate) {
                this.autoSendMsgTemplate = autoSendMsgTemplate;
            }

            public String getAutoAddBook() {
                return autoAddBook;
            }

            public void setAutoAddBook(String autoAddBook) {
                this.autoAddBook = autoAddBook;
            }

            public String getMonthRemindSwitch() {
                return monthRemindSwitch;
            }

            public void setMonthRemindSwitch(String monthRemindSwitch) {
                this.monthRemindSwitch = monthRemindSwitch;
            }

            public String getMonthRemindCard1() {
                return monthRemindCard1;
            }

            public void setMonthRemindCard1(String monthRemindCard1) {
                this.monthRemindCard1 = monthRemindCard1;
            }

            public String getMonthRemindCard2() {
                return monthRemindCard2;
            }

            public void setMonthRemindCard2(String monthRemindCard2) {
                this.monthRemindCard2 = monthRemindCard2;
            }

            public String getDayRemindSwitch() {
                return dayRemindSwitch;
            }

            public void setDayRemindSwitch(String dayRemindSwitch) {
                this.dayRemindSwitch = dayRemindSwitch;
            }

            public String getDayRemindCard1() {
                return dayRemindCard1;
            }

            public void setDayRemindCard1(String dayRemindCard1) {
                this.dayRemindCard1 = dayRemindCard1;
            }

            public String getDayRemindCard2() {
                return dayRemindCard2;
            }

            public void setDayRemindCard2(String dayRemindCard2) {
                this.dayRemindCard2 = dayRemindCard2;
            }

            public String getHourRemindSwitch() {
                return hourRemindSwitch;
            }

            public void setHourRemindSwitch(String hourRemindSwitch) {
                this.hourRemindSwitch = hourRemindSwitch;
            }

            public String getHourRemindCard1() {
                return hourRemindCard1;
            }

            public void setHourRemindCard1(String hourRemindCard1) {
                this.hourRemindCard1 = hourRemindCard1;
            }

            public String getHourRemindCard2() {
                return hourRemindCard2;
            }

            public void setHourRemindCard2(String hourRemindCard2) {
                this.hourRemindCard2 = hourRemindCard2;
            }
        }

        /**
         * IP-dial prefixes; the flags are "1" when on.
         */
        public static class IpCallConfigBean {
            /**
             * Flag text, on only when it equals "1"; null or "1 " with a trailing space counts as
             * off.
             */
            private String fixed;
            /**
             * Prefix text; the One, Two and Three fields that follow are separate slots, and
             * nothing here enforces an order among them.
             */
            private String fixedNumber;
            private String fixedNumberOne;
            private String fixedNumberTwo;
            private String fixedNumberThree;
            /**
             * Flag text, on only when it equals "1"; null counts as off.
             */
            private String looped;
            /**
             * Prefixes for card one use the same layout as the fixed group, one field plus three
             * slots; card two repeats it below.
             */
            private String cardOneNum;
            private String cardOneNumOne;
            private String cardOneNumTwo;
            private String cardOneNumThree;
            private String cardTwoNum;
            private String cardTwoNumOne;
            private String cardTwoNumTwo;
            private String cardTwoNumThree;

            public IpCallConfigBean() {
            }

            public String getFixed() {
                return fixed;
            }

            public void setFixed(String fixed) {
                this.fixed = fixed;
            }

            public String getFixedNumber() {
                return fixedNumber;
            }

            public void setFixedNumber(String fixedNumber) {
                this.fixedNumber = fixedNumber;
            }

            public String getFixedNumberOne() {
                return fixedNumberOne;
            }

            public void setFixedNumberOne(String fixedNumberOne) {
                this.fixedNumberOne = fixedNumberOne;
            }

            public String getFixedNumberTwo() {
                return fixedNumberTwo;
            }

            public void setFixedNumberTwo(String fixedNumberTwo) {
                this.fixedNumberTwo = fixedNumberTwo;
            }

            public String getFixedNumberThree() {
                return fixedNumberThree;
            }

            public void setFixedNumberThree(String fixedNumberThree) {
                this.fixedNumberThree = fixedNumberThree;
            }

            public String getLooped() {
                return looped;
            }

            public void setLooped(String looped) {
                this.looped = looped;
            }

            public String getCardOneNum() {
                return cardOneNum;
            }

            public void setCardOneNum(String cardOneNum) {
                this.cardOneNum = cardOneNum;
            }

            public String getCardOneNumOne() {
                return cardOneNumOne;
            }

            public void setCardOneNumOne(String cardOneNumOne) {
                this.cardOneNumOne = cardOneNumOne;
            }

            public String getCardOneNumTwo() {
                return cardOneNumTwo;
            }

            public void setCardOneNumTwo(String cardOneNumTwo) {
                this.cardOneNumTwo = cardOneNumTwo;
            }

            public String getCardOneNumThree() {
                return cardOneNumThree;
            }

            public void setCardOneNumThree(String cardOneNumThree) {
                this.cardOneNumThree = cardOneNumThree;
            }

            public String getCardTwoNum() {
                return cardTwoNum;
            }

            public void setCardTwoNum(String cardTwoNum) {
                this.cardTwoNum = cardTwoNum;
            }

            public String getCardTwoNumOne() {
                return cardTwoNumOne;
            }

            public void setCardTwoNumOne(String cardTwoNumOne) {
                this.cardTwoNumOne = cardTwoNumOne;
            }

            public String getCardTwoNumTwo() {
                return cardTwoNumTwo;
            }

            public void setCardTwoNumTwo(String cardTwoNumTwo) {
                this.cardTwoNumTwo = cardTwoNumTwo;
            }

            public String getCardTwoNumThree() {
                return cardTwoNumThree;
            }

            public void setCardTwoNumThree(String cardTwoNumThree) {
                this.cardTwoNumThree = cardTwoNumThree;
            }
        }

        /**
         * Enterprise permissions, "1" = allowed, "0" = not allowed.
         */
        public static class PermissionBean {
            /**
             * "1" allows the action; null is neither "1" nor "0", so a caller needs its own rule
             * for a missing value.
             */
            private String addWechat;
            private String addBook;
            private String deleteCollect;
            private String seaImport;

            public PermissionBean() {
            }

            public String getAddWechat() {
                return addWechat;
            }

            public void setAddWechat(String addWechat) {
                this.addWechat = addWechat;
            }

            public String getAddBook() {
                return addBook;
            }

            public void setAddBook(String addBook) {
                this.addBook = addBook;
            }

            public String getDeleteCollect() {
                return deleteCollect;
            }

            public void setDeleteCollect(String deleteCollect) {
                this.deleteCollect = deleteCollect;
            }

            public String getSeaImport() {
                return seaImport;
            }

            public void setSeaImport(String seaImport) {
                this.seaImport = seaImport;
            }
        }

        /**
         * System-wide values sent with the login, both held as text.
         */
        public static class SysConfigBean {
            /**
             * Numeric text; parse it before multiplying, e.g. 3 uses at "2" each come to 6.
             */
            private String costPerOcr;
            private String goldenPerInvite;

            public SysConfigBean() {
            }

            public String getCostPerOcr() {
                return costPerOcr;
            }

            public void setCostPerOcr(String costPerOcr) {
                this.costPerOcr = costPerOcr;
            }

            public String getGoldenPerInvite() {
                return goldenPerInvite;
            }

            public void setGoldenPerInvite(String goldenPerInvite) {
                this.goldenPerInvite = goldenPerInvite;
            }
        }

        public static class CallRankBean {
            /**
             * Rank as text; parse it before numeric comparison, since as text "10" sorts before
             * "9".
             */
            private String rank;
            /**
             * Null when absent; guard it before looping over the entries.
             */
            private List<ListBean> list;

            public CallRankBean() {
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One ranking entry. Its underscored field names are the keys a reflective JSON mapper
             * matches, so renaming one makes that value arrive as null.
             */
            public static class ListBean {
                /**
                 * A count held as text, e.g. "42"; parse it before adding or sorting.
                 */
                private String callnum;
                private String nick_name;
                private String head_img_url;
                private String collect;

                public ListBean() {
                }

                public String getCallnum() {
                    return callnum;
                }

                public void setCallnum(String callnum) {
                    this.callnum = callnum;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public void setNick_name(String nick_name) {
                    this.nick_name = nick_name;
                }

                public String getHead_img_url() {
                    return head_img_url;
                }

                public void setHead_img_url(String head_img_url) {
                    this.head_img_url = head_img_url;
                }

                public String getCollect() {
                    return collect;
                }

                public void setCollect(String collect) {
                    this.collect = collect;
                }
            }
        }
    }
}
