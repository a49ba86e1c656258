/*
 * Holds process-wide settings as mutable static fields: screen-size defaults, cache directory
 * paths and server endpoint URLs. Every path and URL is built by string concatenation when the
 * class is first initialized, from cachePath and from serverUrl, which comes from the system
 * property colonelnet.server or else a built-in address. Because these are plain values,
 * reassigning cachePath or serverUrl afterwards does not change any derived field. Constructing an
 * instance with a Context replaces the screen-size defaults and fills packageName and apkFileName.
 * Other classes, such as DialogHelper, read screenWidth directly, so they see 400 until that
 * happens.
 */
package com.landerex;

import android.content.Context;

import com.common.DisplayUtils;

/**
 * Instances carry no state of their own; the constructor is used only for its side effects on the
 * static fields below, which every caller shares.
 */
public class AppConfig2 {
    //本机配置
    public static int screenWidth=400;//屏幕宽度
    /**
     * Both sizes are placeholders that the constructor overwrites; any code that reads them before
     * an instance exists gets 400 by 600.
     */
    public static int screenHeight=600;//屏幕高度
    public static String cachePath="/Android/data/com.colonelnet/cache/";//缓存目录
    /**
     * Static initializers run in textual order, so cachePath is already set when this and the
     * following directory fields are built; errorCachePath, for example, becomes cachePath
     * followed by "Err/". Each ends with a slash, so a file name can be appended directly.
     */
    public static String errorCachePath=cachePath+"Err/";//异常缓存目录
    public static String imageCachePath=cachePath+"ImgCache/";//图片缓存目录
    public static String updatePicDir=cachePath+"UpdatePic/";//图片目录
    public static String lbtDir=cachePath+"lbt/";//轮播图目录
    public static String postDir=cachePath+"Tiezi/";//发帖图片目录
    /**
     * lbtDir and lbtPicDir differ only in letter case ("lbt/" versus "LBT/"), and lbtCacheDir is a
     * third, separate folder.
     */
    public static String lbtPicDir=cachePath+"LBT/";//轮播图目录
    public static String lbtCacheDir=cachePath+"LBTCaChe/";//轮播图缓存目录

    //服务器地址
     public static String serverUrl=System.getProperty("colonelnet.server", "http://203.0.113.10:3200");//可由系统属性 colonelnet.server 指向其他服务器
    /**
     * Unlike the endpoint fields below, this is a fixed literal and is not derived from serverUrl,
     * so the colonelnet.server property does not change it; the same holds for alipayNotifyUrl
     * further down.
     */
    public static String mobileSiteUrl="http://m.campus.example";//手机网站

    //获取学校列表
    public static String schoolListUrl=serverUrl+"/Api/School/Alllist";
    //获取楼栋列表
    public static String buildingListUrl=serverUrl+"/Api/Building/List";
    //用户注册
    public static String memberRegUrl=serverUrl+"/Api/Member/Reg";
    //登录
    public static String checkLoginUrl=serverUrl+"/Api/Member/CheckLogin";
    //退出登录
    public static  String logOffUrl=serverUrl+"/Api/Member/LogOff";
    //获取手机号码
    public static String getMyTelUrl=serverUrl+"/Api/Member/GetMyTel";
    //手机号是否存在
    public static  String existTelUrl=serverUrl+"/Api/Member/ExistTel";
    //获取自己的信息
    public static String myInfoUrl=serverUrl+"/Api/Member/MyInfo";
    //获取用户信息
    public static String netUserInfoUrl=serverUrl+"/Api/NetUser/Info";
    //修改个人信息
    public static String modifyMyInfoUrl=serverUrl+"/Api/Member/ModifyMyInfo1";
    //判断邀请码是否存在
    public static String existCodeUrl=serverUrl+"/Api/Member/ExistCode";
    //判断身份证号码是否存在
    public static String existSfzUrl=serverUrl+"/Api/Member/ExistSfz";
    //修改密码
    public static String changePasswordUrl=serverUrl+"/Api/Member/ChangePassword";
    //重置密码
    public static String resetPwdUrl=serverUrl+"/Api/Member/ResetPwd";
    //异地登录列表
    public static String differentListUrl=serverUrl+"/Api/Different/List";
    //获取学院列表
    public static String facultyListUrl=serverUrl+"/Api/Faculty/List";
    //获取验证码
    public static String getYzmUrl=serverUrl+"/Api/Member/GetYzm";
    //添加信息反馈
    public static String infoFeedbackRegUrl=serverUrl+"/Api/InfoFeedback/Reg";
    //添加签名
    public static String palSignatureRegUrl=serverUrl+"/Api/PalSignature/Reg";
    /**
     * Holds exactly the same endpoint as palSignatureRegUrl, but as a separate field, so
     * reassigning one leaves the other unchanged.
     */
    public static String palSignatureRegUrlCopy=serverUrl+"/Api/PalSignature/Reg";
    //获取签名列表
    public static String palSignatureListUrl=serverUrl+"/Api/PalSignature/List";
    //获取版块列表
    public static String palPlateListUrl=serverUrl+"/Api/PalPlate/List";
    //获取轮播图列表
    public static String palCarouselListUrl=serverUrl+"/Api/PalCarousel/List";
    //添加举报
    public static String palReportRegUrl=serverUrl+"/Api/PalReport/Reg";
    //获取发布列表
    public static String palReleaseGetListUrl=serverUrl+"/Api/PalRelease/GetList";
    //点赞/取消点赞
    public static  String palReleaseOnclickPraiseUrl=serverUrl+"/Api/PalRelease/OnclikPaise";
    //添加发布
    public static String palReleaseReg1Url=serverUrl+"/Api/PalRelease/Reg1";
    //删除发布
    public static String palReleaseFrozenUrl=serverUrl+"/Api/PalRelease/Frozen";
    //获取推荐发布
    public static String palReleaseListUrl=serverUrl+"/Api/PalRelease/List";
    //获取发布评论列表
    public static String palCommentGetListUrl=serverUrl+"/Api/PalComment/GetList";
    //添加发布评论
    public static String palCommentRegUrl=serverUrl+"/Api/PalComment/Reg";
    //删除发布评论
    public static String palCommentFrozenUrl=serverUrl+"/Api/PalComment/Frozen";
    //发送关注/取消关注
    public static String palFollowRegUrl=serverUrl+"/Api/PalFollow/Reg";
    //获取关注列表
    public static String palFollowListUrl=serverUrl+"/Api/PalFollow/List";
    //删除关注
    public static String palFollowFrozenUrl=serverUrl+"/Api/PalFollow/Frozen";
    //添加粉丝
    public static String palFansRegUrl=serverUrl+"/Api/PalFans/Reg";
    //获取粉丝列表
    public static String palFansListUrl=serverUrl+"/Api/PalFans/List";
    //删除粉丝
    public static String palFansFrozenUrl=serverUrl+"/Api/PalFans/Frozen";
    //屏蔽列表
    public static String palShieldListUrl = serverUrl + "/Api/PalShield/List";
    //屏蔽/取消屏蔽
    public static String palShieldRegUrl=serverUrl+"/Api/PalShield/Reg";
    //取消屏蔽
    public static String palShieldFrozenUrl=serverUrl+"/Api/PalShield/Frozen";
    //获取个人信息
    public static String getPalInfoUrl=serverUrl+"/Api/Member/GetPalInfo";
    //获取私信列表
    public static String palScripListUrl=serverUrl+"/Api/PalScrip/List";
    //发送私信
    public static String palScripSendUrl=serverUrl+"/Api/PalScrip/Send";
    //删除私信
    public static String palScripFrozenUrl=serverUrl+"/Api/PalScrip/Frozen";
    //获取评论的评论列表
    public static String palCommentListUrl=serverUrl+"/Api/PalComment/List";
    //获取单个版块信息
    public static String palPlateInfoUrl=serverUrl+"/Api/PalPlate/GetInfo";
    //获取单个发布信息
    public static String palReleaseGetOneListUrl=serverUrl+"/Api/PalRelease/GetOneList";
    //添加赞同
    public static String palApproveRegUrl=serverUrl+"/Api/PalApprove/Reg";

    //套餐列表
    public static String setsList1Url = serverUrl + "/Api/Sets/List1";
    //套餐包列表
    public static String setsPackListUrl = serverUrl + "/Api/Sets/PackList";
    //套餐包列表2
    public static String setsPackList2Url = serverUrl + "/Api/Sets/PackList2";
    //校园卡开户
    public static String xzkdStartAppUrl = serverUrl + "/Api/XZKD/Start_App";
    //显示我校园卡申请列表
    public static String xzkdMyListUrl = serverUrl + "/Api/Xzkd/GetMyXzkdList";
    //判断身份证是否存在
    public static String xzkdExistUrl = serverUrl + "/Api/XZKD/ExistXzkd";
    //获取校园卡信息
    public static String xzkdInfoUrl = serverUrl +"/Api/Xzkd/Info";
    //删除校园卡
    public static String xzkdDeleteUrl = serverUrl +"/Api/Xzkd/Delete_APP";
    //快递助手
    //发表快递助手任务
    public static String kdxfStartAppUrl = serverUrl + "/Api/KDXF/Start_App";
    //显示我的快递单列表
    public static String kdxfMyListUrl = serverUrl + "/Api/Kdxf/GetMyKdxfList";
    //获取快递单信息
    public static String kdxfInfoUrl = serverUrl +"/Api/Kdxf/Info";
    //删除快递单
    public static String kdxfDeleteUrl = serverUrl +"/Api/Kdxf/Delete_APP";
    //判断身份证是否存在
    public static String kdxfExistSfzUrl = serverUrl + "/Api/Kdxf/ExistSfz";
    //故障申告

    //接受故障
    public static String gzsgAcceptUrl = serverUrl + "/Api/GZSG/Accept";
    //获取我的故障申告
    public static String gzsgMyListUrl = serverUrl +"/Api/Gzsg/GetMyGzsgList";
    //获取故障申告信息
    public static String gzsgInfoAppUrl = serverUrl + "/Api/Gzsg/GetInfoApp";
    //显示故障申告详情
    public static String gzsgInfoUrl = serverUrl +"/Api/Gzsg/Info";
    //删除
    public static String gzsgDeleteUrl = serverUrl +"/Api/Gzsg/Delete_APP";

    //统一问题库
    public static String faqListUrl = serverUrl +"/Api/FAQ/List";

    //获取管理员分配列表
    public static String operatorAssignListUrl = serverUrl + "/Api/Operator/AsignList";
    //根据Code分配故障申告
    public static String gzsgAssignByCodeUrl = serverUrl +"/Api/Gzsg/AsignByCode";
    //打分
    public static String rateUrl = serverUrl + "/Api/Rate/Rate";
    //更新状态Code
    public static String payUpdateBuZtCodeUrl = serverUrl + "/Api/Pay/UpdateBuZtCode";
    //重设软件密码
    public static String changeRjPasswordUrl = serverUrl + "/Api/Member/ChangeRjPassword";
    //学校地图
    public static String shcoolMapUrl = serverUrl + "/H53200/ShcoolMapMake.html";
    /*地图打标*/
    //获取地图标记列表
    public static String mapMarkListUrl = serverUrl + "/Api/MapMark/List";
    //获取地图评论列表
    public static String mapCommentListUrl = serverUrl + "/Api/MapComment/List";

    //注册协议
    public static String agreementUrl = serverUrl + "/H53200/Agreement.html";
    /*商家威客功能*/
    //获取商家威客轮播图
    public static String businessCarouselListUrl = serverUrl + "/Api/BusinessCarousel/List";
    //商家威客分类
    public static String businessTypeListUrl = serverUrl + "/Api/BusinessType/List";
    //获取信息列表
    public static String businessInfoListUrl = serverUrl + "/Api/BusinessInfo/List";
    //获取商家列表
    public static String businessInfoBusinessListUrl = serverUrl + "/Api/BusinessInfo/BusinessList";
    //获取商品列表
    public static String businessCommodityListUrl = serverUrl + "/Api/BusinessCommodity/List";
    //接受订单
    public static String businessCommodityOrderAcceptUrl = serverUrl + "/Api/BusinessCommodityOrder/Accept_Dt";
    //取消订单
    public static String businessCommodityOrderDeleteAppUrl = serverUrl + "/Api/BusinessCommodityOrder/Delete_App";
    //检验订单是否存在
    public static String businessCommodityOrderExistUrl = serverUrl + "/Api/BusinessCommodityOrder/ExistOrder";
    //删除消费中的订单
    public static String businessCommodityOrderDeleteConsumeUrl = serverUrl + "/Api/BusinessCommodityOrder/DeleteConsumeOrder";
    //获得订单详情
    public static String businessCommodityOrderDetailsUrl = serverUrl + "/Api/BusinessCommodityOrder/GetOrderDetails";
    //我的订单列表
    public static String businessCommodityOrdersUrl = serverUrl + "/Api/BusinessCommodityOrder/GetOrders";
    //支付宝通知
    public static String alipayNotifyUrl = "http://203.0.113.10:3200/alipay/notify4";
    //支付订单
    public static String businessCommodityOrderPayUrl = serverUrl + "/Api/BusinessCommodityOrder/PayApp";
    //支付完成
    public static String businessCommodityOrdersPayFinishUrl = serverUrl + "/Api/BusinessCommodityOrders/PayAppFinish";
    //修改状态
    public static String businessCommodityOrdersUpdateTypeUrl = serverUrl + "/Api/BusinessCommodityOrders/UpdateOrdTpey";
    //退货
    public static String businessCommodityOrdersBackUrl = serverUrl + "/Api/BusinessCommodityOrders/BackOrders";
    /**
     * The text buffers and enabledFlag start empty or false, and nothing in this class writes
     * them. apkFileName and packageName stay empty strings until an instance is constructed.
     */
    public static String textBufferOne = "";
    public static String apkFileName="";//apk文件名称
    public static String textBufferTwo = "";
    public static String packageName="";//包名
    public static String textBufferThree = "";
    public static String textBufferFour = "";
    public static String textBufferFive = "";
    public static String textBufferSix = "";
    public static boolean enabledFlag=false;
    public static String textBufferSeven = "";
    public static String textBufferEight = "";
    public static String textBufferNine = "";
    /**
     * Needs a live Context. Every construction recomputes all four fields, so the last instance
     * created wins, and because the fields are static the new values are seen by every caller at
     * once.
     */
    public AppConfig2(Context context)
    {
        // The values are measured through DisplayUtils and replace the 400 and 600 placeholders.
        // DialogHelper derives its dialog width from screenWidth.
        screenWidth=DisplayUtils.getScreenWidth(context);
        screenHeight= DisplayUtils.getScreenHeight(context);
        packageName=context.getPackageName();
        // Drops the first four characters of the package name and appends ".apk", so
        // "com.colonelnet" yields "colonelnet.apk". A package name shorter than four characters
        // makes substring throw StringIndexOutOfBoundsException, and one of exactly four
        // characters gives just ".apk".
        apkFileName=packageName.substring(4)+".apk";
    }
}
