package com.dalmedex.ichebao.model.entity

import com.google.gson.annotations.SerializedName

/**
 * 保险开单
 */

data class InsuranceOrder (
    /**
     * 车辆保单生效日期
     */
    @SerializedName("vehicle_policy_effective_date")
    val vehiclePolicyEffectiveDate: String = "",
    /**
     * 支付方式
     */
    @SerializedName("payment_way")
    val paymentWay: String = "",
    /**
     * 保险订单编号
     */
    @SerializedName("insuranceorderid")
    val insuranceorderid: String = "",
    /**
     * 订单状态
     */
    @SerializedName("orderstatus")
    val orderstatus: Int = 0,
    /**
     * E-Call 状态
     */
    @SerializedName("ecallstatus")
    val ecallstatus: Int = 0,
    /**
     * 车辆保单序号
     */
    @SerializedName("vehicle_policy_order_no")
    val vehiclePolicyOrderNo: String = "",
    /**
     * 交强险保单号
     */
    @SerializedName("compel_policy_no")
    val compelPolicyNo: String = "",
    /**
     * 创建时间
     */
    @SerializedName("created_at")
    val createdAt: String = "",
    /**
     * Qood 用户编号
     */
    @SerializedName("qooduserid")
    val qooduserid: Int = 0,
    /**
     * 是否新车
     */
    @SerializedName("isnew")
    val isnew: Int = 0,
    /**
     * 保险来源
     */
    @SerializedName("source")
    val source: String = "",
    /**
     * 交强险有效期到期时间
     */
    @SerializedName("compel_expiry_date")
    val compelExpiryDate: String = "",
    /**
     * 车辆转让标识
     */
    @SerializedName("vehicletransferflag")
    val vehicletransferflag: Int = 0,
    /**
     * 分期期数
     */
    @SerializedName("installment_no")
    val installmentNo: Int = 0,
    /**
     * 税费
     */
    @SerializedName("tax_preimum")
    val taxPreimum: Int = 0,
    /**
     * 记录更新时间
     */
    @SerializedName("updated_at")
    val updatedAt: String = "",
    /**
     * 交强险保费
     */
    @SerializedName("compel_premium_interval")
    val compelPremiumInterval: Int = 0,
    /**
     * 订单用户编号
     */
    @SerializedName("orderuserid")
    val orderuserid: Int = 0,
    /**
     * 渠道订单号
     */
    @SerializedName("channel_ref_id")
    val channelRefId: String = "",
    /**
     * 车牌号信息
     */
    @SerializedName("vehicle_licence_plate_no")
    val vehicleLicencePlateNo: String = "",
    /**
     * 交强险有效日期
     */
    @SerializedName("compel_effective_date")
    val compelEffectiveDate: String = "",
    /**
     * 车辆保单有效期到期时间
     */
    @SerializedName("vehicle_policy_expiry_date")
    val vehiclePolicyExpiryDate: String = "",
    /**
     * 收货人姓名
     */
    @SerializedName("recipienter_name")
    val recipienterName: String = "",
    /**
     * 佣金类型
     */
    @SerializedName("commissionitems")
    val commissionitems: String = "",
    /**
     * 商业险保费
     */
    @SerializedName("business_premium_interval")
    val businessPremiumInterval: Double = 0.0,
    /**
     * 设备 SN
     */
    @SerializedName("devicesn")
    val devicesn: String = "",
    /**
     * 品牌
     */
    @SerializedName("vehicle_brand")
    val vehicleBrand: String = "",
    /**
     * 订单用户类型
     */
    @SerializedName("orderusertype")
    val orderusertype: Int = 0,
    /**
     * 投保人姓名
     */
    @SerializedName("policy_holder_name")
    val policyHolderName: String = "",
    /**
     * 投保地点
     */
    @SerializedName("insure_place")
    val insurePlace: String = "",
    /**
     * 商业保单号
     */
    @SerializedName("business_policy_no")
    val businessPolicyNo: String = "",
    /**
     * 车辆编号
     */
    @SerializedName("vehicleid")
    val vehicleid: Int = 0,
    /**
     * 渠道编号
     */
    @SerializedName("channelid")
    val channelid: Int = 0,
    /**
     * 订单价格
     */
    @SerializedName("orderprice")
    val orderprice: Double = 0.0,
    /**
     * 本保单缴纳增值税税率
     */
    @SerializedName("salestaxrate")
    val salestaxrate: Int = 0
)
