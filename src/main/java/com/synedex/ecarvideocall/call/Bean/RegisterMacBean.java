/*
 * The parsed login and register data. The root object holds a terminal, a car and a service
 * package, plus a validity string and a login flag. Every nested class implements Serializable,
 * because ObjectOutputStream fails on any reachable field whose type does not. Only getters exist,
 * so callers can read values but cannot change them.
 */
package com.synedex.ecarvideocall.call.Bean;

import java.io.Serializable;

//登录/注册信息接口返回的 data：终端、车辆、套餐和会员有效期
public class RegisterMacBean implements Serializable {

    private TerminalBean terminal;
    private CarBean car;
    private ServiceItemBean serviceItem;
    private String serviceValidity;
    /**
     * Primitive, so a missing value reads as false rather than null.
     */
    private boolean existLogin;

    public TerminalBean getTerminal() {
        return terminal;
    }

    public CarBean getCar() {
        return car;
    }

    public ServiceItemBean getServiceItem() {
        return serviceItem;
    }

    public String getServiceValidity() {
        return serviceValidity;
    }

    public boolean isExistLogin() {
        return existLogin;
    }

    /**
     * Identity, network and contact details of one terminal; every String field may be null when
     * the response leaves it out.
     */
    public static class TerminalBean implements Serializable {
        private String cid;
        private String terminalId;
        private String platformsTerminalId;
        private String mobile;
        private String imei;
        private String iccid;
        private String curIp;
        /**
         * Both counts are primitive ints, so an absent value reads as 0 and cannot be told apart
         * from a real zero.
         */
        private int surplusTime;
        private int totalTime;
        private String userImage;
        private String contactName;
        private String contactMobile;
        private String wechatName;

        public String getCid() {
            return cid;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getPlatformsTerminalId() {
            return platformsTerminalId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImei() {
            return imei;
        }

        public String getIccid() {
            return iccid;
        }

        public String getCurIp() {
            return curIp;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getWechatName() {
            return wechatName;
        }
    }

    /**
     * Holds only the plate number.
     */
    public static class CarBean implements Serializable {
        private String carNo;

        public String getCarNo() {
            return carNo;
        }
    }

    /**
     * Holds the id and display name of the purchased package.
     */
    public static class ServiceItemBean implements Serializable {
        private String productId;
        private String productName;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }
    }
}
