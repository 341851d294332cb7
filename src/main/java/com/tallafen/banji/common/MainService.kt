/*
 * Turns each request a screen makes into one call on the inherited baseApi, so callers never touch
 * the network interface directly. Every method follows the same three steps: call the matching
 * baseApi method with its arguments (plain values, a map or a post bean built by the caller), pass
 * the returned stream through a new BaseTransformer via compose, and subscribe a new
 * DefultDisposableObserver made from viewable and the caller's listener. MainService declares no
 * fields of its own; the viewable given to the constructor goes to BaseService and is read back in
 * every method. No method returns a value, so callers get results back only through the
 * ResultListener or ComResultListener they pass in.
 */
package com.tallafen.banji.common

import android.util.ArrayMap

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.AddressAddBean
import com.tallafen.banji.bean.AddressCodeBean
import com.tallafen.banji.bean.AddressListBean
import com.tallafen.banji.bean.AllSortBean
import com.tallafen.banji.bean.AllTraceBean
import com.tallafen.banji.bean.AppUpDataBean
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.BillDetailsBean
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.bean.BrandAllBean
import com.tallafen.banji.bean.BrandHotBean
import com.tallafen.banji.bean.BusinessCardBean
import com.tallafen.banji.bean.CallPhoneInfoBean
import com.tallafen.banji.bean.CaseDetailsBean
import com.tallafen.banji.bean.CaseListBean
import com.tallafen.banji.bean.CateTwoThreeBean
import com.tallafen.banji.bean.ChartBean
import com.tallafen.banji.bean.ChatStoreDetailsBean
import com.tallafen.banji.bean.CityListBean
import com.tallafen.banji.bean.CityListChildrenBean
import com.tallafen.banji.bean.CityListHotBean
import com.tallafen.banji.bean.CloudHomeActivityNameBean
import com.tallafen.banji.bean.CloudHomeAddDetailsBean
import com.tallafen.banji.bean.CloudHomeAddLabelBean
import com.tallafen.banji.bean.CloudHomeAddOptionsBean
import com.tallafen.banji.bean.CloudHomeEvaluateStringsBean
import com.tallafen.banji.bean.CloudHomeFilterBean
import com.tallafen.banji.bean.CloudHomeHouseBean
import com.tallafen.banji.bean.CloudHomeListBean
import com.tallafen.banji.bean.CloudHomePeopleBean
import com.tallafen.banji.bean.CloudHomeReserveDetailsBean
import com.tallafen.banji.bean.CloudHomeReserveListBean
import com.tallafen.banji.bean.CloudHomeReserveManagerDetailsBean
import com.tallafen.banji.bean.CloudHomeReserveManagerListBean
import com.tallafen.banji.bean.CloudHomeReserveReasonBean
import com.tallafen.banji.bean.CloudHomeReserveTimeBean
import com.tallafen.banji.bean.CloudHomeSignDetailsBean
import com.tallafen.banji.bean.CloudHomeSignListBean
import com.tallafen.banji.bean.CloudHomeStyleBean
import com.tallafen.banji.bean.CloudHomeTagGoodsBean
import com.tallafen.banji.bean.CloudHomeTagGoodsCateBean
import com.tallafen.banji.bean.CloudRoomCommentBean
import com.tallafen.banji.bean.CloudRoomDetailsBean
import com.tallafen.banji.bean.CollectCloudHomeListBean
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.CollectionListBean
import com.tallafen.banji.bean.CollectionPositionBean
import com.tallafen.banji.bean.CommentDetailsBean
import com.tallafen.banji.bean.CommentDetailsData
import com.tallafen.banji.bean.CommentGoodsDetails
import com.tallafen.banji.bean.CouponBean
import com.tallafen.banji.bean.CouponCenterBean
import com.tallafen.banji.bean.CouponDetailsBean
import com.tallafen.banji.bean.CouponListBean
import com.tallafen.banji.bean.CraftsmanListBean
import com.tallafen.banji.bean.CustomerManagerBean
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.bean.DecorateReservationListBean
import com.tallafen.banji.bean.DecorateSchemeDetailsBean
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.bean.DecorationStyleTestBean
import com.tallafen.banji.bean.DesignTeamBean
import com.tallafen.banji.bean.DesignerListBean
import com.tallafen.banji.bean.DesignerSchemeListBean
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.bean.FamousTeamBean
import com.tallafen.banji.bean.FootPrintCloudHomeBean
import com.tallafen.banji.bean.FootPrintConstructionBean
import com.tallafen.banji.bean.FootPrintCraftsmanBean
import com.tallafen.banji.bean.FootPrintDesignerBean
import com.tallafen.banji.bean.FootPrintGoodsBean
import com.tallafen.banji.bean.FootPrintSchemeBean
import com.tallafen.banji.bean.FreeQuotationPriceBean
import com.tallafen.banji.bean.GetCouponBean
import com.tallafen.banji.bean.GoldenEggDrawBean
import com.tallafen.banji.bean.GoodsDetailsBean
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListFilterBean
import com.tallafen.banji.bean.GoodsManagerListBean
import com.tallafen.banji.bean.GoodsShareQrCodeBean
import com.tallafen.banji.bean.HasMarketingActivityBean
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeBrandBean
import com.tallafen.banji.bean.HomeCateBean
import com.tallafen.banji.bean.HomeGoodsBean
import com.tallafen.banji.bean.HomeNavigationActivityBean
import com.tallafen.banji.bean.HomeNavigationAppBean
import com.tallafen.banji.bean.HomeRecommendListBean
import com.tallafen.banji.bean.HomeRecommendTabBean
import com.tallafen.banji.bean.HomeSecKillGoodsBean
import com.tallafen.banji.bean.HomeShopBean
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.bean.ImportOrderBean
import com.tallafen.banji.bean.ImportOrderPostBean
import com.tallafen.banji.bean.InfoBean
import com.tallafen.banji.bean.InviteesUserBean
import com.tallafen.banji.bean.InviterInfoBean
import com.tallafen.banji.bean.LatestMessageBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.bean.LogisticsDetailsBean
import com.tallafen.banji.bean.LogisticsRelationBean
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingMyPrizeBean
import com.tallafen.banji.bean.MarketingStoreListBean
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.MessageTransactionBean
import com.tallafen.banji.bean.MyCloudHomeListBean
import com.tallafen.banji.bean.MyTeamBean
import com.tallafen.banji.bean.NewCityBeanModel
import com.tallafen.banji.bean.NextCateBean
import com.tallafen.banji.bean.OrderDetailsBean
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.bean.OrderNumBean
import com.tallafen.banji.bean.OrderPayBean
import com.tallafen.banji.bean.OrderPayPostBean
import com.tallafen.banji.bean.OrderShipBean
import com.tallafen.banji.bean.OssUtilBean
import com.tallafen.banji.bean.PayTimeBean
import com.tallafen.banji.bean.PositionDetailsBean
import com.tallafen.banji.bean.PostRefundBean
import com.tallafen.banji.bean.PostShipGoodsBean
import com.tallafen.banji.bean.PostShopRefundBean
import com.tallafen.banji.bean.QuickMemberBean
import com.tallafen.banji.bean.RecommendShopBean
import com.tallafen.banji.bean.RedEnvelopeDrabBean
import com.tallafen.banji.bean.RefundDetailBean
import com.tallafen.banji.bean.RegionChooseBean
import com.tallafen.banji.bean.SchemeListBean
import com.tallafen.banji.bean.SearchHistoryBean
import com.tallafen.banji.bean.SecCateBean
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.bean.SecKillTimeBean
import com.tallafen.banji.bean.SecOrderPostBean
import com.tallafen.banji.bean.SecOrderStatusBean
import com.tallafen.banji.bean.SelectTransCompanyBean
import com.tallafen.banji.bean.ServiceBean
import com.tallafen.banji.bean.ServiceDetailsBean
import com.tallafen.banji.bean.ShareQrCodeBean
import com.tallafen.banji.bean.ShopCarBean
import com.tallafen.banji.bean.ShopCarCollectPostBean
import com.tallafen.banji.bean.ShopCarNum
import com.tallafen.banji.bean.ShopCarOptionPostBean
import com.tallafen.banji.bean.ShopDecorateDetailsBean
import com.tallafen.banji.bean.ShopDecorateMicroPostBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsGoodsBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean
import com.tallafen.banji.bean.ShopOpenBean
import com.tallafen.banji.bean.ShopOpenDetailsBean
import com.tallafen.banji.bean.ShopOpenSuccessBean
import com.tallafen.banji.bean.SpikeOrderBean
import com.tallafen.banji.bean.StyleResultBean
import com.tallafen.banji.bean.SubmitCouponBean
import com.tallafen.banji.bean.SubmitCouponPostBean
import com.tallafen.banji.bean.TurntableDrawBean
import com.tallafen.banji.bean.UpdateBean
import com.tallafen.banji.bean.UpgradeGiftGoodsBean
import com.tallafen.banji.bean.VipPossessBean
import com.tallafen.banji.bean.VipUpdateConditionBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.bean.WalletOptionPostBean
import com.tallafen.banji.bean.WorkPlaceBean
import com.tallafen.banji.bean.WorkPlaceDetailsBean
import com.tallafen.banji.bean.WorkPlaceManagerListBean
import com.tallafen.banji.netService.BaseService
import com.tallafen.banji.netService.BaseTransformer
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.netService.ResultListener

/**
 * Takes the same viewable that BaseService receives; every method reads it back as viewable to
 * build its observer, so all calls made through one MainService report to that one viewable.
 */
class MainService(viewable: Viewable) : BaseService(viewable) {

    //    获取验证码
    fun getSmsCode(sms_type: String?, mobile: String?, image_code: String?, resultListener: ResultListener<BaseBean>) {
        // sms_type, mobile and image_code are all nullable and are forwarded unchanged, so a null
        // here reaches baseApi.getSmsCode as null; the listener is typed for a bare BaseBean.
        baseApi.getSmsCode(sms_type, mobile, image_code).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    手机号注册
    fun postRegister(paramsMap: Map<String, String?>, resultListener: ResultListener<LoginUserBean>) {
        // The map's values are String?, so a key may be present with a null value; the whole map
        // goes to baseApi as one argument and the reply is typed as LoginUserBean, the same type
        // the login and binding calls use.
        baseApi.postRegister(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    获取图片验证码
    fun getImageCode(mobile: String?, resultListener: ResultListener<ImageCodeBean>) {
        // Only mobile is sent here; getSmsCode takes an image_code alongside the mobile, and this
        // call's reply type is ImageCodeBean rather than BaseBean.
        baseApi.getImageCode(mobile).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    密码登录
    fun postPSWLogin(paramsMap: Map<String, String>, resultListener: ResultListener<LoginUserBean>) {
        // Unlike postRegister, this map is Map<String, String>, so Kotlin rejects null values at
        // compile time; the reply is a LoginUserBean.
        baseApi.postPSWLogin(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    短信登录
    fun postSMSLogin(paramsMap: Map<String, String>, resultListener: ResultListener<LoginUserBean>) {
        // Same shape as postPSWLogin: a map of non-null strings in, a LoginUserBean out through a
        // new DefultDisposableObserver.
        baseApi.postSMSLogin(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    微信登录
    fun postWXLogin(paramsMap: Map<String, String>, resultListener: ResultListener<LoginUserBean>) {
        // Shares the map and result types of the password and SMS logins, so one LoginUserBean
        // handler type can serve all three login routes.
        baseApi.postWXLogin(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    绑定手机号
    fun postLinkPhone(userId: String, paramsMap: Map<String, String>, resultListener: ResultListener<LoginUserBean>) {
        // userId goes to baseApi as its own argument ahead of the map; the reply is typed as
        // LoginUserBean again.
        baseApi.postLinkPhone(userId, paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    首页商品列表
    fun getGoodsList(pageSize: Int, page: Int, storeId: String, goodsName: String, cateId: Int, cateLevel: Int, position_type: String, resultListener: ResultListener<GoodsListBean>) {
        // The positional overload of getGoodsList: seven query values go to baseApi in the order
        // declared here, and Kotlin picks this overload over the map-taking one by argument count
        // and types.
        baseApi.getGoodsList(pageSize, page, storeId, goodsName, cateId, cateLevel, position_type).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    密码重置
    fun postResetPSW(userId: String, paramsMap: Map<String, String?>, resultListener: ResultListener<BaseBean>) {
        // The map allows null values; the listener is typed for a bare BaseBean.
        baseApi.postResetPSW(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    //    首页店铺列表
    fun postShopList(shopListPostBean: ShopListPostBean?, resultListener: ResultListener<ShopListBean>) {
        // Overload taking a ShopListPostBean that may be null; the bean is forwarded as is, and
        // both postShopList overloads deliver a ShopListBean.
        baseApi.postShopList(shopListPostBean).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    //    首页店铺列表
    fun postShopList(params: Map<String, Any>, resultListener: ResultListener<ShopListBean>) {
        // Map overload of postShopList; because its first parameter is a non-null Map<String,
        // Any>, a null literal as first argument can only resolve to the bean overload above.
        baseApi.postShopList(params).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }


    //    支付密码设置和修改
    fun postPayPSW(userId: String, paramsMap: Map<String, String?>, resultListener: ResultListener<BaseBean>) {
        // The map with nullable values is the only data sent; the reply is a BaseBean.
        baseApi.postPayPSW(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    首页购物车
    fun postAddShopCar(addShopCarPostBean: ShopCarOptionPostBean, resultListener: ResultListener<BaseBean>) {
        // Takes the same ShopCarOptionPostBean type that putEditShopCar sends, so one bean class
        // describes both adding and editing a cart entry; the reply is a BaseBean.
        baseApi.postAddShopCar(addShopCarPostBean).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //  负责人，联系人信息
    fun putAccountInfo(userId: String, paramsMap: Map<String, String>, resultListener: ResultListener<InfoBean>) {
        // Only the map goes to baseApi, and the listener is typed for an InfoBean reply rather
        // than a bare BaseBean.
        baseApi.putAccountInfo(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    获取轮播图
    fun getBanners(banner_type: String, adCode: String, position_type: String, resultListener: ResultListener<HomeBannerBean>) {
        // All three filters are non-null strings and go to baseApi in declaration order:
        // banner_type, adCode, position_type.
        baseApi.getBanners(banner_type, adCode, position_type).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 消息列表
     */
    fun getMessageData(user_id: String, page: String, pagesize: String, resultListener: ResultListener<MessageTransactionBean>) {
        // page and pagesize are strings here, not the Int used by getShopCarList, and are
        // forwarded in that order.
        baseApi.getMessageData(page, pagesize).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 根据经纬度获取附近店铺
     */
    fun postRecommendShop(paramsMap: Map<String, String>, resultListener: ResultListener<RecommendShopBean>) {
        // The map holds non-null strings only; the reply is a RecommendShopBean, a different type
        // from the ShopListBean of postShopList and the HomeShopBean of postHomeShopList.
        baseApi.postRecommendShop(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 微信绑定管理员手机号
     */
    fun postBindWX(userId: String, paramsMap: Map<String, String>, resultListener: ResultListener<LoginUserBean>) {
        // The reply is typed as LoginUserBean, matching the login calls above.
        baseApi.postBindWX(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 店铺详情
     */
    fun getShopDetails(storeId: String, latitude: String, longitude: String, resultListener: ResultListener<ShopDetailsBean>) {
        // latitude and longitude are strings, not numbers, so callers must turn coordinates into
        // text first; the values go in the order storeId, latitude, longitude.
        baseApi.getShopDetails(storeId, latitude, longitude).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 消息列表状态修改
     */
    fun putMessageStatus(userId: String, messageId: String, paramsMap: Map<String, String>, resultListener: ResultListener<BaseBean>) {
        // messageId goes to baseApi as a separate argument ahead of the map; the reply is a
        // BaseBean.
        baseApi.putMessageStatus(messageId, paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取全部分类
     */
    fun getCateOneTwo(position_type: String, resultListener: ResultListener<AllSortBean>) {
        // position_type is the only filter; the same parameter name also appears on getGoodsList,
        // getBanners and the home list calls.
        baseApi.getCateOneTwo(position_type).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取全部分类品牌
     */
    fun getCateTwoThree(resultListener: ResultListener<CateTwoThreeBean>) {
        // Takes no query values at all; only the listener is needed.
        baseApi.getCateTwoThree().compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 编辑购物车
     */
    fun putEditShopCar(shopCarOptionPostBean: ShopCarOptionPostBean, resultListener: ResultListener<BaseBean>) {
        // Same ShopCarOptionPostBean as postAddShopCar, sent through the edit call instead; the
        // reply is a BaseBean.
        baseApi.putEditShopCar(shopCarOptionPostBean).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 查看搜索历史
     */
    fun getSearchList(userId: String, search_type: String, resultListener: ResultListener<SearchHistoryBean>) {
        // search_type is forwarded to baseApi.getSearchList; deleteSearch takes a search_type of
        // the same type.
        baseApi.getSearchList(search_type).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 下单
     */
    fun postOrder(importOrderPostBean: ImportOrderPostBean, resultListener: ResultListener<ImportOrderBean>) {
        // Sends an ImportOrderPostBean and types the reply as ImportOrderBean; postOrderPay takes
        // a separate OrderPayPostBean, so nothing in this class links the two calls.
        baseApi.postOrder(importOrderPostBean).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 增加历史搜索
     */
    fun postSearchAdd(userId: String, paramsMap: Map<String, String>, resultListener: ResultListener<BaseBean>) {
        // Only the map is forwarded; the reply is a BaseBean.
        baseApi.postSearchAdd(paramsMap).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 订单支付
     */
    fun postOrderPay(orderPayPostBean: OrderPayPostBean, resultListener: ResultListener<OrderPayBean>) {
        // The reply type OrderPayBean is shared with postWalletOption, so both payment routes can
        // be handled by listeners of the same type.
        baseApi.postOrderPay(orderPayPostBean).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 删除搜索记录
     */
    fun deleteSearch(id: String, userId: String, search_type: String, resultListener: ResultListener<BaseBean>) {
        // id and search_type are forwarded, id first; getSearchList takes search_type too.
        baseApi.deleteSearch(id, search_type).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取下一级分类
     */
    fun getNextCate(cateId: Int, cateLevel: Int, resultListener: ResultListener<NextCateBean>) {
        // cateId and cateLevel are Int here, the same types getGoodsList and getGoodsListFilter
        // use for their category filters.
        baseApi.getNextCate(cateId, cateLevel).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 首页城市合伙人列表
     */
    fun getCityListData(cityName: String, resultListener: ResultListener<CityListBean>) {
        // cityName is a non-null string; the reply is a CityListBean, separate from the hot-list
        // and children types used below.
        baseApi.getCityListData(cityName).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 店铺列表筛选项
     */
    fun getShopFilter(areaCode: String?, resultListener: ResultListener<ShopFilterBean>) {
        // areaCode may be null and is forwarded unchanged, unlike getGoodsListFilter where it must
        // be non-null.
        baseApi.getShopFilter(areaCode).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 首页城市合伙人热门城市列表
     */
    fun getCityHotListData(resultListener: ResultListener<CityListHotBean>) {
        // No query values; only the listener is passed.
        baseApi.getCityHotListData().compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 客户列表
     */
    fun getCustomerList(storeId: String, page: Int, pagesize: Int, customerType: Int, resultListener: ResultListener<CustomerManagerBean>) {
        // Four values go in the order storeId, page, pagesize, customerType, with paging as Int;
        // getCustomerTrace also takes customerType as Int.
        baseApi.getCustomerList(storeId, page, pagesize, customerType).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 首页城市合伙人下级城市合伙人列表
     */
    fun getCityChildrenData(id: String?, resultListener: ResultListener<CityListChildrenBean>) {
        // id may be null and is forwarded unchanged.
        baseApi.getCityChildrenData(id).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 我的购物车列表
     */
    fun getShopCarList(page: Int, pagesize: Int, resultListener: ResultListener<ShopCarBean>) {
        // Paging values are Int, sent in the order page, pagesize.
        baseApi.getShopCarList(page, pagesize).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 我的信息
     */
    fun getUserInfoData(userId: String, resultListener: ResultListener<LoginUserBean>) {
        // The reply is a LoginUserBean, the same type the login calls deliver.
        baseApi.getUserInfoData().compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 商品详情数据
     */
    fun getGoodsDetails(goods_id: String?, member_level: Int, gaId: String?, resultListener: ResultListener<GoodsDetailsBean>) {
        // goods_id and gaId may be null while member_level is a non-null Int; they go in the order
        // goods_id, member_level, gaId.
        baseApi.getGoodsDetails(goods_id, member_level, gaId).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取收藏列表
     */
    fun getCollectionListData(collection_type: String, page: String, pagesize: String, resultListener: ResultListener<CollectionListBean>) {
        // collection_type, page and pagesize are all strings and are forwarded in that order.
        baseApi.getCollectionListData(collection_type, page, pagesize)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 商品列表筛选项
     */
    fun getGoodsListFilter(cateId: Int, cateLevel: Int, areaCode: String, position_type: String, resultListener: ResultListener<GoodsListFilterBean>) {
        // cateId and cateLevel are Int and areaCode is a non-null string; the four values go in
        // declaration order.
        baseApi.getGoodsListFilter(cateId, cateLevel, areaCode, position_type)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 取消收藏
     */
    fun deleteCollectionCancel(collection_id: String, resultListener: ResultListener<BaseBean>) {
        // Removes by collection_id alone; deleteDecorateCollectionCancel and
        // deleteCloudHomeCollection take maps instead.
        baseApi.deleteCollectionCancel(collection_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 地址列表
     */
    fun getAddressListData(resultListener: ResultListener<AddressListBean>) {
        // No arguments reach the API; the list comes back as an AddressListBean.
        baseApi.getAddressListData()
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 地址添加
     */
    fun postAddressAdd(addressAddBean: AddressAddBean, resultListener: ResultListener<BaseBean>) {
        // Uses the same AddressAddBean type as putAddressEdit; the two differ only in which
        // baseApi method receives the bean.
        baseApi.postAddressAdd(addressAddBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 地址删除
     */
    fun deleteAddress(address_id: String, resultListener: ResultListener<BaseBean>) {
        // Deletes by address_id; the reply is a BaseBean.
        baseApi.deleteAddress(address_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 地址编辑
     */
    fun putAddressEdit(addressAddBean: AddressAddBean, resultListener: ResultListener<BaseBean>) {
        // Same bean type as postAddressAdd; the reply is a BaseBean.
        baseApi.putAddressEdit(addressAddBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 地址区域列表
     */
    fun getAddressAreas(resultListener: ResultListener<NewCityBeanModel>) {
        // No arguments; the reply is a NewCityBeanModel, a different type from the
        // RegionChooseBean of getRegionData and the AddressCodeBean of getRegionCode.
        baseApi.getAddressAreas()
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 区县选择
     */
    fun getRegionData(resultListener: ResultListener<RegionChooseBean>) {
        // No arguments; getRegionCode is the variant that takes a code.
        baseApi.getRegionData()
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 开店申请
     */
    fun postShopOpen(shopOpenBean: ShopOpenBean, resultListener: ResultListener<ShopOpenSuccessBean>) {
        // Sends a ShopOpenBean and types the reply as ShopOpenSuccessBean; putShopOpen uses the
        // same pair of types.
        baseApi.postShopOpen(shopOpenBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 再次申请开店
     */
    fun putShopOpen(shopOpenBean: ShopOpenBean, resultListener: ResultListener<ShopOpenSuccessBean>) {
        // Same bean and reply types as postShopOpen, sent through baseApi.putShopOpen instead.
        baseApi.putShopOpen(shopOpenBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 开店详情
     */
    fun getShopOpenDetails(store_id: String, resultListener: ResultListener<ShopOpenDetailsBean>) {
        // Looks up by store_id; the reply is a ShopOpenDetailsBean.
        baseApi.getShopOpenDetails(store_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 快速升级礼品
     */
    fun getQuickUpgradeGift(is_gift: String, position_type: String, resultListener: ResultListener<UpgradeGiftGoodsBean>) {
        // is_gift and position_type are strings forwarded in that order.
        baseApi.getQuickUpgradeGift(is_gift, position_type)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 会员拥有的商品
     */
    fun getVipPossessGoods(is_gift: String, area_code: String, page: String, pagesize: String, position_type: String, resultListener: ResultListener<VipPossessBean>) {
        // The arguments go as is_gift, area_code, pagesize, page, position_type: pagesize comes
        // before page, the reverse of this method's own parameters, so reordering either list
        // moves a value into the other's slot.
        baseApi.getVipPossessGoods(is_gift, area_code, pagesize, page, position_type)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 首页版块分类
     */
    fun getHomeCateList(page: String, pagesize: String, position_type: String, resultListener: ResultListener<HomeCateBean>) {
        // Here page and pagesize keep the same order as in the parameters, unlike the calls on
        // either side.
        baseApi.getHomeCateList(page, pagesize, position_type)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 版块品牌
     */
    fun getHomeBrandList(area_code: Int, status: Int, position_type: String, page: Int, pagesize: Int, resultListener: ResultListener<HomeBrandBean>) {
        // Sends area_code, status, position_type, then pagesize before page; area_code is an Int
        // here, while other calls pass area codes as strings.
        baseApi.getHomeBrandList(area_code, status, position_type, pagesize, page)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 精选版块商品列表
     */
    fun getHomeGoodsList(area_code: String, imageWidth: String, page: String, pagesize: String, is_recommend: Int, position_type: String, resultListener: ResultListener<HomeGoodsBean>) {
        // The order sent is area_code, imageWidth, pagesize, page, is_recommend, position_type; as
        // in getVipPossessGoods, pagesize precedes page.
        baseApi.getHomeGoodsList(area_code, imageWidth, pagesize, page, is_recommend, position_type)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 首页店铺列表
     */
    fun postHomeShopList(paramsMap: Map<String, String>, resultListener: ResultListener<HomeShopBean>) {
        // A map of non-null strings in, a HomeShopBean out.
        baseApi.postHomeShopList(paramsMap)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 品牌分类
     */
    fun getBrandAllList(brandName: String, sort: String,resultListener: ResultListener<BrandAllBean>) {
        // brandName and sort are forwarded in that order; getBrandHotList takes is_hot in
        // brandName's place.
        baseApi.getBrandAllList(brandName, sort)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取热门品牌
     */
    fun getBrandHotList(is_hot: String, sort: String,resultListener: ResultListener<BrandHotBean>) {
        // is_hot and sort are strings, forwarded in that order.
        baseApi.getBrandHotList(is_hot, sort)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取钱包信息
     */
    fun getWalletList(resultListener: ResultListener<WalletInfoBean>) {
        // No arguments; the reply is a WalletInfoBean.
        baseApi.getWalletList()
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取邀请人信息
     */
    fun getInviteesUser(invite_type:String,user_invite_name:String,page:String,pageSize:String,resultListener: ResultListener<InviteesUserBean>) {
        // Four strings go in the order invite_type, user_invite_name, page, pageSize.
        baseApi.getInviteesUser(invite_type,user_invite_name,page,pageSize)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 购物车商品移入收藏
     */
    fun postShopCarCollect(shopCarCollectPostBean:ShopCarCollectPostBean,resultListener: ResultListener<HomeShopBean>) {
        // Sends one ShopCarCollectPostBean; the listener's type parameter is HomeShopBean.
        baseApi.postShopCarCollect(shopCarCollectPostBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 删除购物车
     */
    fun deleteShopCar(map:ArrayMap<String,List<Any>>,resultListener: ResultListener<BaseBean>) {
        // The only method using android.util.ArrayMap: each key maps to a List<Any>, and the map
        // is forwarded unchanged.
        baseApi.deleteShopCar(map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 店铺商品分类
     */
    fun getShopCateList(storeId:String,resultListener: ResultListener<ShopDetailsGoodsBean>) {
        // storeId is the only filter; the reply is a ShopDetailsGoodsBean.
        baseApi.getShopCateList(storeId)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 店铺商品列表
     */
    fun getGoodsList(map: Map<String, Any>,resultListener: ResultListener<GoodsListBean>) {
        // Map overload of getGoodsList; a caller holding a Map<String, Any> reaches this one,
        // while seven positional values select the other.
        baseApi.getGoodsList(map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 添加邀请
     */
    fun postInviteCode(paramsMap:Map<String,Any>,resultListener: ResultListener<InviterInfoBean>) {
        // Map values are non-null Any; the reply is an InviterInfoBean.
        baseApi.postInviteCode(paramsMap)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 订单列表
     */
    fun getOrderData(paramsMap: Map<String,Any>,resultListener: ResultListener<OrderListBean>) {
        // Query values arrive as one map that cannot hold nulls.
        baseApi.getOrderData(paramsMap)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 商品评论列表
     */
    fun getCommentList(map: Map<String,Any>,resultListener: ResultListener<EvaluateListBean>) {
        // The map is forwarded as is and the reply is an EvaluateListBean.
        baseApi.getCommentList(map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 收藏商品
     */
    fun postCollect(map: Map<String, Any?>,resultListener: ResultListener<CollectOptionBean>) {
        // Map values may be null, unlike getCommentList's map; the reply is a CollectOptionBean
        // rather than a bare BaseBean.
        baseApi.postCollect(map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
    * 订单数量
    * */
    fun getOrderNum(role:String,order_status:String,resultListener: ResultListener<OrderNumBean>) {
        // role and order_status are strings, forwarded in that order; deleteOrder also takes role.
        baseApi.getOrderNum(role,order_status)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
  * 分组订单详情
  * */
    fun getOrderDetails(order_id:String,resultListener: ResultListener<OrderDetailsBean>) {
        // Looked up by order_id only; the reply is an OrderDetailsBean.
        baseApi.getOrderDetails(order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
       * 删除订单
       * */
    fun deleteOrder(order_id:String,role:String,resultListener: ResultListener<BaseBean>) {
        // order_id then role are forwarded, the same role parameter getOrderNum takes.
        baseApi.deleteOrder(order_id,role)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
       * 更新微页面
       * */
    fun putDecorateMicro(shopDecorateMicroPostBean: ShopDecorateMicroPostBean,resultListener: ResultListener<BaseBean>) {
        // Sends a ShopDecorateMicroPostBean; the reply is a BaseBean.
        baseApi.putDecorateMicro(shopDecorateMicroPostBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
       * 订单物流详情
       * */
    fun getLogisticsDetails(order_id:String,orderGoodsId:String,resultListener: ResultListener<LogisticsDetailsBean>) {
        // order_id and orderGoodsId are forwarded in that order.
        baseApi.getLogisticsDetails(order_id,orderGoodsId)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }    /*
      * 取件码查询
      * */
    fun getLogisticsRelation(order_id:String,resultListener: ResultListener<LogisticsRelationBean>) {
        // Looked up by order_id; the reply is a LogisticsRelationBean.
        baseApi.getLogisticsRelation(order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
   * 物流公司选择列表
   * */
    fun getLogisticsCompany(order_id:String,page:String,pageSize:String,resultListener: ResultListener<BaseBean>) {
        // Three strings go in the order order_id, page, pageSize; the listener is typed for
        // BaseBean.
        baseApi.getLogisticsCompany(order_id,page,pageSize)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
      * 抢购订单支付时间
      * */
    fun getPayTime(orderId:String,resultListener: ResultListener<PayTimeBean>) {
        // Takes orderId in camel case where the other order calls use order_id; the reply is a
        // PayTimeBean.
        baseApi.getPayTime(orderId)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
     * 发货订单详情
     * */
    fun getShipGoodsDetails(order_id:String,resultListener: ResultListener<OrderShipBean>) {
        // The reply is an OrderShipBean; postShipGoods sends the matching PostShipGoodsBean.
        baseApi.getShipGoodsDetails(order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
     * 快递公司
     * */
    fun getTransList(company_name:String,resultListener: ResultListener<SelectTransCompanyBean>) {
        // company_name is a non-null string and the only filter.
        baseApi.getTransList(company_name)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
  * 订单发货
  * */
    fun postShipGoods(postShipGoodsBean: PostShipGoodsBean,resultListener: ResultListener<BaseBean>) {
        // Sends a PostShipGoodsBean; the reply is a BaseBean.
        baseApi.postShipGoods(postShipGoodsBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
  * 钱包支付
  * */
    fun postWalletOption(walletOptionPostBean: WalletOptionPostBean,resultListener: ResultListener<OrderPayBean>) {
        // Sends a WalletOptionPostBean and gets an OrderPayBean, the same reply type as
        // postOrderPay.
        baseApi.postWalletOption(walletOptionPostBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
 * 订单退款
 * */
    fun postOrderRefund(postRefundBean: PostRefundBean,resultListener: ResultListener<BaseBean>) {
        // Sends a PostRefundBean; putOrderRefund uses a different bean type, PostShopRefundBean.
        baseApi.postOrderRefund(postRefundBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 钱包收支明细
* */
    fun getBillList(map: Map<String, Any?>,resultListener: ResultListener<BillListBean>) {
        // Map values may be null; the reply is a BillListBean, and getBillDetails fetches a single
        // entry.
        baseApi.getBillList(map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 取消售后
* */
    fun deleteOrderRefund(id:String,order_id:String,resultListener: ResultListener<BaseBean>) {
        // id and order_id are forwarded in that order.
        baseApi.deleteOrderRefund(id,order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 客户轨迹
* */
    fun getCustomerTrace(customerType: Int,customerId:String,page:Int,pagesize:Int,storeId:String,resultListener: ResultListener<AllTraceBean>) {
        // Sent in the order customerType, customerId, page, pagesize, storeId; paging is Int here.
        baseApi.getCustomerTrace(customerType, customerId,page,pagesize,storeId)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 修改售后信息
* */
    fun putOrderRefund(postShopRefundBean: PostShopRefundBean,resultListener: ResultListener<BaseBean>) {
        // Sends a PostShopRefundBean, not the PostRefundBean of postOrderRefund.
        baseApi.putOrderRefund(postShopRefundBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 订单售后详情
* */
    fun getOrderRefund(order_id:String,resultListener: ResultListener<RefundDetailBean>) {
        // Looked up by order_id; the reply is a RefundDetailBean.
        baseApi.getOrderRefund(order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 订单确认收货
* */
    fun putOrderConfirm(order_id:String,resultListener: ResultListener<BaseBean>) {
        // order_id is the only value; the reply is a BaseBean.
        baseApi.putOrderConfirm(order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 获取评论信息
* */
    fun getCommentDetails(order_id:String,resultListener: ResultListener<CommentDetailsBean>) {
        // The reply is a CommentDetailsBean, while postOrderComment sends a CommentDetailsData.
        baseApi.getCommentDetails(order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 提交评价
* */
    fun postOrderComment(postOrderCommentBean: CommentDetailsData,resultListener: ResultListener<BaseBean>) {
        // The parameter is named postOrderCommentBean but its type is CommentDetailsData; it is
        // forwarded unchanged.
        baseApi.postOrderComment(postOrderCommentBean)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 获取订单商品信息
* */
    fun getCommentGoodsDetails(order_id:String,resultListener: ResultListener<CommentGoodsDetails>) {
        // Looked up by order_id; the reply is a CommentGoodsDetails.
        baseApi.getCommentGoodsDetails(order_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 获取购物车商品总数量
* */

    fun getShopCarNum(resultListener: ResultListener<ShopCarNum>) {
        // No arguments; the reply is a ShopCarNum.
        baseApi.getShopCarNum()
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 钱包收支详情
* */
    fun getBillDetails(walletDetailsId:String?,resultListener: ResultListener<BillDetailsBean>) {
        // walletDetailsId may be null and is forwarded unchanged.
        baseApi.getBillDetails(walletDetailsId)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
   * 门店商品管理列表
   * */
    fun getGoodsManagerList(map: Map<String, Any?>,resultListener: ResultListener<GoodsManagerListBean>) {
        // Map values may be null; the reply is a GoodsManagerListBean.
        baseApi.getGoodsManagerList(map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
   * 管理商品上下架
   * */
    fun putGoodsOption(map: Map<String, Any?>,resultListener: ResultListener<BaseBean>) {
        // Map values may be null; the reply is a BaseBean.
        baseApi.putGoodsOption(map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* vip数据图表
* */
    fun putVipData(map: Map<String, Any?>,resultListener: ResultListener<ChartBean>) {
        // The reply type ChartBean is shared with putShopChart, so both can feed listeners of the
        // same type.
        baseApi.putVipData(map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 获取版本更新
* */
    fun getVersionsApp(app_code:String,versions_type:String,resultListener: ResultListener<AppUpDataBean>) {
        // app_code and versions_type are forwarded in that order; getAppVersion takes the same
        // pair under camel-case names.
        baseApi.getVersionsApp(app_code,versions_type)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 绑定极光推送ID
* */
    fun BindJiGUANG(jiguang_id:String,resultListener: ResultListener<BaseBean>) {
        // jiguang_id is the only value sent; the reply is a BaseBean.
        baseApi.BindJiGUANG(jiguang_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 快速成为会员
* */
    fun getQuickGrade(resultListener: ResultListener<QuickMemberBean>) {
        // No arguments; the reply is a QuickMemberBean.
        baseApi.getQuickGrade()
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 店铺数据图表
* */
    fun putShopChart(map: Map<String, Any?>,resultListener: ResultListener<ChartBean>) {
        // Same map and ChartBean reply types as putVipData.
        baseApi.putShopChart(map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 商品分享二维码转链接
* */
    fun getGoodsShareQrCode(goods_id:String,resultListener: ResultListener<GoodsShareQrCodeBean>) {
        // goods_id is a non-null string; the reply is a GoodsShareQrCodeBean, distinct from the
        // ShareQrCodeBean of getShareQrCode.
        baseApi.getGoodsShareQrCode(goods_id)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 通话时间购买
*/
    fun postCallPhone(params: Map<String,Any>, resultListener: ResultListener<BaseBean>)
    {
        // Map values are non-null Any; the reply is a BaseBean.
        baseApi.postCallPhone(params)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 获取通话时间商品信息
* */
    fun getCallPhoneInfo(resultListener: ResultListener<CallPhoneInfoBean>)
    {
        // No arguments; the reply is a CallPhoneInfoBean.
        baseApi.getCallPhoneInfo()
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 通话时间支付回调
* */
    fun postCallPhonePay(cardNo:String,pwdStr:String,resultListener: ResultListener<BaseBean>)
    {
        // cardNo and pwdStr are forwarded in that order as plain strings.
        baseApi.postCallPhonePay(cardNo,pwdStr)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /**
     * goods_id may be null; after store_id, goods_id, page and pageSize the call appends a fixed 1
     * as a fifth argument that callers cannot change.
     */
    fun getShopCoupon(store_id: String,goods_id:String?,page: Int,pageSize: Int,resultListener: ResultListener<CouponBean>)
    {
        baseApi.getShopCoupon(store_id,goods_id,page,pageSize,1)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 优惠券列表
* */
    fun getCouponList(sortCoupon: Int,page: String,pageSize: String,resultListener: ResultListener<CouponListBean>)
    {
        // sortCoupon is an Int while page and pageSize are strings; all three go in that order.
        baseApi.getCouponList(sortCoupon,page,pageSize)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 优惠券详情
* */
    fun getCouponDetails(couponId: String,storeId: String,page: String,pageSize: String,resultListener: ResultListener<CouponDetailsBean>)
    {
        // couponId, page and pageSize are forwarded in that order.
        baseApi.getCouponDetails(couponId,page,pageSize)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 领取优惠券
* */
    fun postGetCoupon(couponId: String,resultListener: ResultListener<GetCouponBean>)
    {
        // Builds a one-entry read-only map under the key coupon_id from couponId, so callers pass
        // only the id rather than a map.
        baseApi.postGetCoupon(mapOf("coupon_id" to couponId))
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 积分兑换优惠券
* */
    fun postSubmitCoupon(submitCouponPostBean: SubmitCouponPostBean,resultListener: ResultListener<SubmitCouponBean>)
    {
        // Sends a SubmitCouponPostBean and gets a SubmitCouponBean.
        baseApi.postSubmitCoupon(submitCouponPostBean)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 编辑链接版本
* */
    fun setAppUpDate(versionsId:String,map: Map<String, Any>,resultListener: ResultListener<BaseBean>)
    {
        // versionsId goes as its own argument before the map of fields.
        baseApi.setAppUpDate(versionsId,map)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 获取链接版本
* */
    fun getAppVersion(appCode:String,versionsType:String,resultListener: ResultListener<BaseBean>)
    {
        // appCode and versionsType are forwarded; the listener is typed for BaseBean, while
        // getVersionsApp with similar inputs returns an AppUpDataBean.
        baseApi.getAppVersion(appCode,versionsType)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
 * 后置链接版本列表
 * */
    fun getAppVersionList(page:String,pageSize:String,resultListener: ResultListener<UpdateBean>)
    {
        // page and pageSize are strings; the reply is an UpdateBean.
        baseApi.getAppVersionList(page,pageSize)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 后置链接版本列表删除
* */
    fun setAppVersionDelete(versionsId : String,resultListener: ResultListener<BaseBean>)
    {
        // Deletes by versionsId; the reply is a BaseBean.
        baseApi.setAppVersionDelete(versionsId)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 区域接口
* */
    fun getRegionCode(code:String,resultListener: ResultListener<AddressCodeBean>)
    {
        // code is the only value; the reply is an AddressCodeBean.
        baseApi.getRegionCode(code)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 账号绑定接口
* */
    fun postSMSLink(params: Map<String, Any>,resultListener: ResultListener<BaseBean>)
    {
        // Calls baseApi.postSMSLINK, whose name differs in letter case from this method's, so
        // renaming either must keep the call pointing at that member.
        baseApi.postSMSLINK(params)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 密码绑定接口
* */
    fun postPSWLink(params: Map<String, Any>,resultListener: ResultListener<BaseBean>)
    {
        // Map values are non-null Any; the reply is a BaseBean, as for the other link calls.
        baseApi.postPSWLink(params)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 微信绑定接口
* */
    fun postAccountLink(params: Map<String, Any>,resultListener: ResultListener<BaseBean>)
    {
        // Same map and BaseBean types as postSMSLink and postPSWLink.
        baseApi.postAccountLink(params)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* vip详情
* */
    fun getVipUpdateCondition(resultListener: ResultListener<VipUpdateConditionBean>)
    {
        // No arguments; the reply is a VipUpdateConditionBean.
        baseApi.getVipUpdateCondition()
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 我的团队
* */
    fun getMyTeamBean(resultListener: ResultListener<MyTeamBean>)
    {
        // No arguments; the reply is a MyTeamBean.
        baseApi.getMyTeamBean()
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /**
     * Sends a single code string and gets a bare BaseBean back.
     */
    fun putUserAdCode(code:String,resultListener: ResultListener<BaseBean>) {
        baseApi.putUserAdCode(code)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    //    名士馆Api
    /**
     * 名士馆列表
     */
    fun getFamousTeam(  map: Map<String, Any?> ,resultListener: ResultListener<FamousTeamBean>) {
        // Map values may be null; the reply is a FamousTeamBean.
        baseApi.getFamousTeam(map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取设计师列表
     */
    fun getDesignerList(params: Map<String, Any>, resultListener: ResultListener<DesignerListBean>) {
        // A map of non-null values in, a DesignerListBean out.
        baseApi.getDesignerList(params).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }


    /**
     * 获取工地列表
     */
    fun getWorkPlace(map: Map<String, Any>, resultListener: ResultListener<WorkPlaceBean>) {
        // The map is forwarded as is; the reply is a WorkPlaceBean, while getWorkPlaceList returns
        // a WorkPlaceManagerListBean.
        baseApi.getWorkPlace(map).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 设计模块擅长风格颜色值
     */
    fun getDesignerStyle(resultListener: ResultListener<DesignerStyleColorBean>) {
        // No arguments; the reply is a DesignerStyleColorBean.
        baseApi.getDesignerStyle().compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取案例详情
     */
    fun getCaseDetails(schemeId: String?, resultListener: ResultListener<CaseDetailsBean>) {
        // schemeId may be null and is forwarded unchanged.
        baseApi.getCaseDetails(schemeId).compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 获取工匠团队
     */
    fun getCraftsmanList(params: Map<String, Any>, resultListener: ResultListener<CraftsmanListBean>) {
        // A map of non-null values in, a CraftsmanListBean out.
        baseApi.getCraftsmanList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取热门设计团队
     */
    fun getDesignTeam(map: Map<String, Any>, resultListener: ResultListener<DesignTeamBean>) {
        // The map is forwarded unchanged; the reply is a DesignTeamBean.
        baseApi.getDesignTeam(map).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取方案列表
     */
    fun getDecorateSchemeList(
            params: Map<String, Any?>,
            resultListener: ResultListener<DecorateSchemeListBean>
    ) {
        // Map values may be null here, unlike getDecorateSchemeDetails whose map is Map<String,
        // Any>.
        baseApi.getDecorateSchemeList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取最新案例
     */
    fun getCaseList( map: Map<String, Any> , resultListener: ResultListener<CaseListBean>) {
        // The reply is a CaseListBean; the map cannot hold null values.
        baseApi.getCaseList(map).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 方案详情
     */
    fun getDecorateSchemeDetails(
            params: Map<String, Any>,
            resultListener: ResultListener<DecorateSchemeDetailsBean>
    ) {
        // Map values are non-null; the reply is a DecorateSchemeDetailsBean.
        baseApi.getDecorateSchemeDetails(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 服务列表
     */
    fun getServiceList( map: Map<String, Any> ,resultListener: ResultListener<ServiceBean>) {
        // The reply is a ServiceBean; getServiceDetails returns a ServiceDetailsBean.
        baseApi.getServiceList(map).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 装修预约添加
     */
    fun postDecorateReservation(params: Map<String, Any>, resultListener: ResultListener<BaseBean>) {
        // putDecorateReservation takes the same Map<String, Any> type; this call's reply is a
        // BaseBean.
        baseApi.postDecorateReservation(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 服务详情
     */
    fun getServiceDetails(params: Map<String, Any>, resultListener: ResultListener<ServiceDetailsBean>) {
        // Details come back as a ServiceDetailsBean, selected by whatever keys the map carries.
        baseApi.getServiceDetails(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 工地详情
     */
    fun getWorkPlaceDetails(siteId:String?, resultListener: ResultListener<WorkPlaceDetailsBean>) {
        // siteId may be null; getPositionDetails takes a map instead of an id.
        baseApi.getWorkPlaceDetails(siteId).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 预约状态修改
     */
    fun putDecorateReservation(params: Map<String, Any>, resultListener: ResultListener<BaseBean>) {
        // Same map type as postDecorateReservation, sent through the put call.
        baseApi.putDecorateReservation(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 预约列表
     */
    fun getDecorateReservationList(params: Map<String, Any>, resultListener: ResultListener<DecorateReservationListBean>) {
        // The reply is a DecorateReservationListBean.
        baseApi.getDecorateReservationList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取评论列表
     */
    fun getDecorateCommentList(params: Map<String, Any?>, resultListener: ResultListener<DecorateCommentBean>) {
        // Map values may be null; the reply is a DecorateCommentBean.
        baseApi.getDecorateCommentList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 添加评论
     */
    fun postDecorateCommentAdd(params: Map<String, Any?>, resultListener: ResultListener<BaseBean>) {
        // Map values may be null; the reply is a BaseBean.
        baseApi.postDecorateCommentAdd(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))

    }

    /**
     * 评论点赞和取消点赞
     */
    fun putDecorateCommentFunction(
            params: Map<String, Any>,
            resultListener: ResultListener<BaseBean>
    ) {
        // Map values are non-null, unlike putDecorateSupported's map.
        baseApi.putDecorateCommentFunction(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 网页点赞和取消点赞
     */
    fun putDecorateSupported(
            params: Map<String, Any?>,
            resultListener: ResultListener<BaseBean>
    ) {
        // Map values may be null; the reply is a BaseBean.
        baseApi.putDecorateSupported(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 添加收藏
     */
    fun postDecorateCollectionAdd(params: Map<String, Any>, resultListener: ResultListener<BaseBean>) {
        // Pairs with deleteDecorateCollectionCancel, both taking Map<String, Any> and replying
        // with a BaseBean.
        baseApi.postDecorateCollectionAdd(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 取消收藏
     */
    fun deleteDecorateCollectionCancel(
            params: Map<String, Any>,
            resultListener: ResultListener<BaseBean>
    ) {
        // Same map type as postDecorateCollectionAdd.
        baseApi.deleteDecorateCollectionCancel(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 收藏工地列表
     */
    fun getDecorateCollectionList(params: Map<String, Any>, resultListener: ResultListener<CollectionPositionBean>) {
        // The reply is a CollectionPositionBean.
        baseApi.getDecorateCollectionList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 收藏方案列表
     */
    fun getSchemeCollectionList(params: Map<String, Any>, resultListener: ResultListener<SchemeListBean>) {
        // The reply is a SchemeListBean; deleteSchemeCollectionCancel takes the same map type.
        baseApi.getSchemeCollectionList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 取消方案收藏
     */
    fun deleteSchemeCollectionCancel(
            params: Map<String, Any>,
            resultListener: ResultListener<BaseBean>
    ) {
        // Map values are non-null; the reply is a BaseBean.
        baseApi.deleteSchemeCollectionCancel(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取工地详情
     */
    fun getPositionDetails(params: Map<String, Any>, resultListener: ResultListener<PositionDetailsBean>) {
        // The map is forwarded unchanged; the reply is a PositionDetailsBean.
        baseApi.getPositionDetails(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 获取店铺名片
     */
    fun getBusinessCard(storeId: String?, resultListener: ResultListener<BusinessCardBean>) {
        // storeId may be null and is forwarded unchanged.
        baseApi.getBusinessCard(storeId).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 店铺主页信息
     */
    fun getShopInfo(params: Map<String, Any>, resultListener: ResultListener<ShopDecorateDetailsBean>) {
        // The reply is a ShopDecorateDetailsBean.
        baseApi.getShopInfo(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
   * 分享二维码
   * */
    fun getShareQrCode(params: Map<String, String>, resultListener: ResultListener<ShareQrCodeBean>) {
        // The map holds non-null strings only, narrower than the Map<String, Any> most calls here
        // take.
        baseApi.getShareQrCode(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
    * 抢购时间列表
    * */
    fun getSecKilTimeList(params: Map<String, Any>, resultListener: ResultListener<SecKillTimeBean>) {
        // The reply is a SecKillTimeBean.
        baseApi.getSecKilTimeList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
    * 门店申请列表
    * */
    fun getWorkPlaceList(params: Map<String, Any>, resultListener: ResultListener<WorkPlaceManagerListBean>) {
        // The reply is a WorkPlaceManagerListBean.
        baseApi.getWorkPlaceList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
    * 抢购时间对应商品列表
    * */
    fun getSecGoodsList(params: Map<String, Any>, resultListener: ResultListener<SecGoodsBean>) {
        // The reply is a SecGoodsBean, the same type getMySecList delivers.
        baseApi.getSecGoodsList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
    * 甲方申请入驻
    * */
    fun putWorkPlaceFunction(params: Map<String, Any>, resultListener: ResultListener<BaseBean>) {
        // Map values are non-null; the reply is a BaseBean.
        baseApi.putWorkPlaceFunction(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
 * 商品分类
 * */
    fun getSecCateList(params: Map<String, Any>, resultListener: ResultListener<SecCateBean>) {
        // The reply is a SecCateBean.
        baseApi.getSecCateList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
*提交直播间
* */
    fun postWorkPlaceLive(params: Map<String, Any>, resultListener: ResultListener<BaseBean>) {
        // Map values are non-null; the reply is a BaseBean.
        baseApi.postWorkPlaceLive(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
*提交抢购提醒
* */
    fun postSecRemind(params: Map<String, Any?>, resultListener: ResultListener<BaseBean>) {
        // Map values may be null, as in putSecCancelRemind.
        baseApi.postSecRemind(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
    *方案预约
    * */
    fun putCaseList(  map: Map<String, Any> ,resultListener: ResultListener<BaseBean>) {
        // Map values are non-null; the reply is a BaseBean, as for putSchemeList.
        baseApi.putCaseList(map).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
/*
*取消提醒
* */
    fun putSecCancelRemind(params: Map<String, Any?>, resultListener: ResultListener<BaseBean>) {
        // Map values may be null, matching postSecRemind.
        baseApi.putSecCancelRemind(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 我的提醒列表
* */
    fun getMySecList(params: Map<String, Any>, resultListener: ResultListener<SecGoodsBean>) {
        // Shares the SecGoodsBean reply type with getSecGoodsList, so one list handler type can
        // show both.
        baseApi.getMySecList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
   * 首页商品秒杀
   * */
    fun getSecKillGoods(params: Map<String, String>, resultListener: ResultListener<HomeSecKillGoodsBean>) {
        // The map holds non-null strings only; the reply is a HomeSecKillGoodsBean.
        baseApi.getSecKillGoods(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
  * 秒杀下单
  * */
    fun postSecOrder(secOrderPostBean: SecOrderPostBean, resultListener: ResultListener<SpikeOrderBean>) {
        // Sends a SecOrderPostBean and gets a SpikeOrderBean; getSecOrderStatus takes an orderKey
        // string.
        baseApi.postSecOrder(secOrderPostBean).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
  * 方案预约
  * */
    fun putSchemeList( map: Map<String, Any> ,resultListener: ResultListener<BaseBean>) {
        // Same map type and BaseBean reply as putCaseList.
        baseApi.putSchemeList(map).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
    * 秒杀下单结果
    * */
    fun getSecOrderStatus(orderKey: String, resultListener: ResultListener<SecOrderStatusBean>) {
        // orderKey is the only value; the reply is a SecOrderStatusBean.
        baseApi.getSecOrderStatus(orderKey).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    //    同Api
    /**
     * 查询正在进行的砸蛋活动
     */
    fun getGoldenEggActivity(  map: Map<String, Any>, resultListener: ResultListener<MarketingActivityBean>) {
        // The reply type MarketingActivityBean is shared with getTurntableActivity and
        // getRedEnvelopeActivity.
        baseApi.getGoldenEggActivity(  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 砸蛋活动中奖记录
     */
    fun getGoldenEggPrize(  map: Map<String, Any>, resultListener: ResultListener<MarketingMyPrizeBean>) {
        // The reply type MarketingMyPrizeBean is shared with the turntable and red envelope prize
        // calls.
        baseApi.getGoldenEggPrize( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 砸蛋
     */
    fun postGoldenEggDraw(  map: Map<String, Any> , resultListener: ResultListener<GoldenEggDrawBean>) {
        // The map is forwarded unchanged; the reply is a GoldenEggDrawBean.
        baseApi.postGoldenEggDraw( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 砸蛋参与记录
     */
    fun getGoldenEggLog(  map: Map<String, Any>,resultListener: ResultListener<MarketingUserInfoListBean>) {
        // The reply type MarketingUserInfoListBean is shared with the other two log calls.
        baseApi.getGoldenEggLog(  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /**
     * 查询活动转盘
     */
    fun getTurntableActivity(  map: Map<String, Any>,resultListener: ResultListener<MarketingActivityBean>) {
        // Same MarketingActivityBean reply type as getGoldenEggActivity.
        baseApi.getTurntableActivity(   map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 转盘活动中奖记录
     */
    fun getTurntablePrize(  map: Map<String ,Any>,resultListener: ResultListener<MarketingMyPrizeBean>) {
        // Same MarketingMyPrizeBean reply type as getGoldenEggPrize.
        baseApi.getTurntablePrize(  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * 同拉抽奖
     */
    fun postTurntableDraw(  map: Map<String, Any>,resultListener: ResultListener<TurntableDrawBean>) {
        // The map is forwarded unchanged; the reply is a TurntableDrawBean.
        baseApi.postTurntableDraw( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *参与活动记录
     */
    fun getTurntableLog(  map: Map<String, Any>,resultListener: ResultListener<MarketingUserInfoListBean>) {
        // Same MarketingUserInfoListBean reply type as getGoldenEggLog.
        baseApi.getTurntableLog(  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *判断砸蛋活动正在进行
     */
    fun getHasEggActivity(  map: Map<String, Any>,resultListener: ComResultListener<HasMarketingActivityBean>) {
        // Takes a ComResultListener rather than a ResultListener, yet passes it to the same
        // DefultDisposableObserver constructor as the other methods; the reply is a
        // HasMarketingActivityBean.
        baseApi.getHasEggActivity(  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *判断转盘活动正在进行
     */
    fun getHasTurntableActivity(  map: Map<String, Any>,resultListener: ComResultListener<HasMarketingActivityBean>) {
        // Same ComResultListener and HasMarketingActivityBean types as getHasEggActivity.
        baseApi.getHasTurntableActivity( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *判断是否有正在进行时的红包活动
     */
    fun getHasRedEnvelopeActivity(  map: Map<String, Any>,resultListener: ComResultListener<HasMarketingActivityBean>) {
        // Third of the three calls typed with ComResultListener<HasMarketingActivityBean>.
        baseApi.getHasRedEnvelopeActivity( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *红包活动详情
     */
    fun getRedEnvelopeActivity(  map  : Map<String, Any>,resultListener: ResultListener<MarketingActivityBean>) {
        // Same MarketingActivityBean reply type as the egg and turntable activity calls.
        baseApi.getRedEnvelopeActivity( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *获取红包中奖记录
     */
    fun getRedEnvelopePrize(  map  : Map<String, Any>,resultListener: ResultListener<MarketingMyPrizeBean>) {
        // Same MarketingMyPrizeBean reply type as the other prize calls.
        baseApi.getRedEnvelopePrize( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *抢红包
     */
    fun postRedEnvelopeGrab(  map  : Map<String, Any> , resultListener: ResultListener<RedEnvelopeDrabBean>) {
        // The map is forwarded unchanged; the reply is a RedEnvelopeDrabBean.
        baseApi.postRedEnvelopeGrab(map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     *红包参与记录
     */
    fun getRedEnvelopeLog(  map  : Map<String, Any> , resultListener: ResultListener<MarketingUserInfoListBean>) {
        // Same MarketingUserInfoListBean reply type as the other log calls.
        baseApi.getRedEnvelopeLog( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
/*
*浏览足迹
* */
    fun getFootPrintGoodsData(  map: Map<String, Any> , resultListener: ResultListener<FootPrintGoodsBean>) {
        // The map is forwarded unchanged; the reply is a FootPrintGoodsBean.
        baseApi.getFootPrintGoodsData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * Takes the same non-null map type as getFootPrintGoodsData but replies with a
     * FootPrintConstructionBean.
     */
    fun getFootPrintConstructionData(  map: Map<String, Any> , resultListener: ResultListener<FootPrintConstructionBean>) {
        baseApi.getFootPrintConstructionData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * Same map type; the reply is a FootPrintSchemeBean.
     */
    fun getFootPrintSchemeData(  map: Map<String, Any> , resultListener: ResultListener<FootPrintSchemeBean>) {
        baseApi.getFootPrintSchemeData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * Same map type; the reply is a FootPrintDesignerBean.
     */
    fun getFootPrintDesignerData(  map: Map<String, Any> , resultListener: ResultListener<FootPrintDesignerBean>) {
        baseApi.getFootPrintDesignerData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * Same map type; the reply is a FootPrintCraftsmanBean.
     */
    fun getFootPrintCraftsmanData(  map: Map<String, Any> , resultListener: ResultListener<FootPrintCraftsmanBean>) {
        baseApi.getFootPrintCraftsmanData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * Same map type; the reply is a FootPrintCloudHomeBean.
     */
    fun getFootPrintCloudHomeData(  map: Map<String, Any> , resultListener: ResultListener<FootPrintCloudHomeBean>) {
        baseApi.getFootPrintCloudHomeData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * The map cannot hold null values; the reply is a bare BaseBean.
     */
    fun deleteFootPrintGoodsData(  map: Map<String, Any> , resultListener: ResultListener<BaseBean>) {
        baseApi.deleteFootPrintGoodsData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /**
     * Unlike the other footprint calls, this map's values may be null; the reply is a BaseBean.
     */
    fun addFootPrintGoodsData(  map: Map<String, Any?> , resultListener: ResultListener<BaseBean>) {
        baseApi.addFootPrintGoodsData( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
/*
* 申请列表
* */
    fun getCloudHomeSignListModel( map: Map<String, Any> , resultListener: ResultListener<CloudHomeSignListBean>) {
        // The reply is a CloudHomeSignListBean; getCloudHomeSignDetails fetches one entry.
        baseApi.getCloudHomeSignListModel( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 申请详情
* */
    fun getCloudHomeSignDetails(activityId : Long , resultListener: ResultListener<CloudHomeSignDetailsBean>) {
        // activityId is a Long, as in getCloudHomeStyleList, getCloudHomeLabelList and
        // getTagGoodsCate.
        baseApi.getCloudHomeSignDetails( activityId)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 户型列表
* */
    fun getCloudHomeHouseType( resultListener: ResultListener<CloudHomeHouseBean>) {
        // No arguments; the reply is a CloudHomeHouseBean.
        baseApi.getCloudHomeHouseType( )
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
* 风格列表
* */
    fun getCloudHomeStyleList(activityId: Long , resultListener: ResultListener<CloudHomeStyleBean>) {
        // activityId is a Long; the reply is a CloudHomeStyleBean.
        baseApi.getCloudHomeStyleList(activityId)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 设计师列表
* */
    fun getCloudHomeDesignerList( map: Map<String, Any> , resultListener: ResultListener<CloudHomePeopleBean>) {
        // The reply type CloudHomePeopleBean is shared with getCloudHomeArtisanList.
        baseApi.getCloudHomeDesignerList( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 工匠列表
* */
    fun getCloudHomeArtisanList( map: Map<String, Any> , resultListener: ResultListener<CloudHomePeopleBean>) {
        // Same map and CloudHomePeopleBean types as getCloudHomeDesignerList.
        baseApi.getCloudHomeArtisanList( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 户型风格列表
* */
    fun getCloudHomeAddOptions( resultListener: ResultListener<CloudHomeAddOptionsBean>) {
        // No arguments; the reply is a CloudHomeAddOptionsBean.
        baseApi.getCloudHomeAddOptions( )
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 标签列表
* */
    fun getCloudHomeLabelList(activityId: Long , resultListener: ResultListener<CloudHomeAddLabelBean>) {
        // activityId is a Long; the reply is a CloudHomeAddLabelBean.
        baseApi.getCloudHomeLabelList(activityId)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* oss
* */
    fun getFaceOssType(  ossType : String? , resultListener: ResultListener<OssUtilBean>?) {
        // Both ossType and the listener may be null and are passed on as they are; the reply is an
        // OssUtilBean.
        baseApi.getFaceOssType(  ossType)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 添加活动
* */
    fun postCloudHomeSign( map: Map<String, Any> , resultListener: ResultListener<BaseBean>?) {
        // The listener may be null and is handed to DefultDisposableObserver unchanged.
        baseApi.postCloudHomeSign( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 编辑活动
* */
    fun putCloudHomeSign( map: Map<String, Any> , resultListener: ResultListener<BaseBean>?) {
        // Same map type and nullable listener as postCloudHomeSign.
        baseApi.putCloudHomeSign( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 标签分类
* */
    fun getTagGoodsCate(  activityId : Long , resultListener: ResultListener<CloudHomeTagGoodsCateBean>?) {
        // activityId is a Long and the listener may be null; the reply is a
        // CloudHomeTagGoodsCateBean.
        baseApi.getTagGoodsCate( activityId)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 标签商品列表
* */
    fun getTagGoodsList( map: Map<String, Any> , resultListener: ResultListener<CloudHomeTagGoodsBean>?) {
        // The listener may be null; the reply is a CloudHomeTagGoodsBean.
        baseApi.getTagGoodsList( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 户型风格列表
* */
    fun getCloudHomeFilter( resultListener: ResultListener<CloudHomeFilterBean>?) {
        // No arguments and a nullable listener; the reply is a CloudHomeFilterBean.
        baseApi.getCloudHomeFilter(   )
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 获取模型列表
*get_use_case: 精装案例   is_top: 置顶
* */
    fun getCloudHomeModel( map: Map<String, Any?> , resultListener: ResultListener<CloudHomeListBean>?) {
        // Map values may be null and so may the listener; the reply is a CloudHomeListBean.
        baseApi.getCloudHomeModel( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }/*
* 模型点赞
*
* */
    fun cloudHomeLike( map: Map<String, Any> , resultListener: ResultListener<BaseBean>?) {
        // The map cannot hold nulls, but the listener may be null.
        baseApi.cloudHomeLike( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }    /*
* 模型预约时间列表
* */
    fun getCloudHomeReserveTime( roomId: Int , resultListener: ResultListener<CloudHomeReserveTimeBean>?) {
        // roomId is an Int, as in getCloudHomeAddDetails; the reply is a CloudHomeReserveTimeBean.
        baseApi.getCloudHomeReserveTime(  roomId)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }    /*
* 模型预约原因列表
* */
    fun getCloudHomeReserveReason( resultListener: ResultListener<CloudHomeReserveReasonBean>?) {
        // No arguments; the reply is a CloudHomeReserveReasonBean.
        baseApi.getCloudHomeReserveReason (  )
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }    /*
* 模型预约取消
* */
    fun deleteCloudHomeReserve( map: Map<String, Any> , resultListener: ResultListener<BaseBean>?) {
        // The map cannot hold nulls; the listener may be null.
        baseApi.deleteCloudHomeReserve (  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
/*
* 模型详情
* */
    fun getCloudRoomDetails( map: Map<String, Any> , resultListener: ResultListener<CloudRoomDetailsBean>) {
        // Unlike most cloud home calls, this listener is non-null; the reply is a
        // CloudRoomDetailsBean.
        baseApi.getCloudRoomDetails (  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 模型评论列表
* */
    fun getCloudRoomComment( map: Map<String, Any> , resultListener: ResultListener<CloudRoomCommentBean>) {
        // The listener is non-null; the reply is a CloudRoomCommentBean.
        baseApi.getCloudRoomComment (  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 模型预约
* */
    fun postCloudHomeReserve( map: Map<String, Any> , resultListener: ResultListener<BaseBean>?) {
        // The listener may be null; the reply is a BaseBean.
        baseApi.postCloudHomeReserve (  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 模型收藏
* */
    fun postCloudHomeCollection( map: Map<String, Any> , resultListener: ResultListener<BaseBean>?) {
        // Pairs with deleteCloudHomeCollection, both taking Map<String, Any> and a nullable
        // listener.
        baseApi.postCloudHomeCollection ( map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 模型取消收藏
* */
    fun deleteCloudHomeCollection( map: Map<String, Any> , resultListener: ResultListener<BaseBean>?) {
        // Same map and nullable listener as postCloudHomeCollection.
        baseApi.deleteCloudHomeCollection (  map)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 预约列表
* */
    fun getCloudHomeReserveListModel(paramsMap : Map<String,Any>,resultListener  :ResultListener<CloudHomeReserveListBean>)
    {
        // The listener is non-null; the reply is a CloudHomeReserveListBean.
        baseApi.getCloudHomeReserveListModel(paramsMap)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 预约详情
* */
    fun getCloudHomeReserveDetails(reservationId : Int,resultListener  :ResultListener<CloudHomeReserveDetailsBean>?)
    {
        // reservationId is an Int and the listener may be null.
        baseApi.getCloudHomeReserveDetails(reservationId)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 预约评价提交
* */
    fun postCloudHomeReserveEvaluate(paramsMap : Map<String,Any>,resultListener  :ResultListener<BaseBean>?)
    {
        // The map cannot hold nulls; the listener may be null.
        baseApi.postCloudHomeReserveEvaluate(paramsMap)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 活动模型列表
* */
    fun getCloudHomeListModel(paramsMap : Map<String,Any>,resultListener  :ResultListener<MyCloudHomeListBean>)
    {
        // The reply is a MyCloudHomeListBean.
        baseApi.getCloudHomeListModel(paramsMap)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 消息提示接口
* */
    fun postMyCloudHomeRemove(paramsMap : Map<String,Any>,resultListener  :ResultListener<BaseBean>)
    {
        // The map cannot hold nulls; the reply is a BaseBean.
        baseApi.postMyCloudHomeRemove(paramsMap)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 模型编辑接口
* */
    fun getCloudHomeAddDetails(roomId : Int,resultListener  :ResultListener<CloudHomeAddDetailsBean>)
    {
        // roomId is an Int; the reply is a CloudHomeAddDetailsBean.
        baseApi.getCloudHomeAddDetails(roomId)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
*模型预约列表
* */
    fun getCloudHomeReserveManagerModel(paramsMap : Map<String,Any>,resultListener  :ResultListener<CloudHomeReserveManagerListBean>)
    {
        // The reply is a CloudHomeReserveManagerListBean.
        baseApi.getCloudHomeReserveManagerModel(paramsMap)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
*模型预约详情
* */
    fun getCloudHomeReserveManagerDetails(reservation_id : Int,resultListener  :ResultListener<CloudHomeReserveManagerDetailsBean>)
    {
        // reservation_id is an Int; the reply is a CloudHomeReserveManagerDetailsBean.
        baseApi.getCloudHomeReserveManagerDetails(reservation_id)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
*模型收藏列表
* */
    fun getCloudHomeCollectionList(params : Map<String,Any>,resultListener  :ResultListener<CollectCloudHomeListBean>)
    {
        // The reply is a CollectCloudHomeListBean.
        baseApi.getCloudHomeCollectionList(params)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
*模型评级标签列表
* */
    fun getCloudHomeReserveEvaluate(resultListener  :ResultListener<CloudHomeEvaluateStringsBean>?)
    {
        // No arguments and a nullable listener; the reply is a CloudHomeEvaluateStringsBean.
        baseApi.getCloudHomeReserveEvaluate()
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 风格测试
* */
    fun getQuestionDetails(resultListener  :ResultListener<DecorationStyleTestBean>)
    {
        // No arguments; the reply is a DecorationStyleTestBean.
        baseApi.getQuestionDetails()
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
*提交风格测试结果
* */
    fun getStyleResult(paperId: String,result: String, areaCode: String,resultListener  :ResultListener<StyleResultBean>)
    {
        // paperId, result and areaCode are strings forwarded in that order; the reply is a
        // StyleResultBean.
        baseApi.getStyleResult(paperId,result,areaCode)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
* 首页横向滑动app入口列表
* */
    fun getHomeNavigationApp(areaCode: String,resultListener  :ResultListener<HomeNavigationAppBean>)
    {
        // areaCode is the only value; the reply is a HomeNavigationAppBean.
        baseApi.getHomeNavigationApp(areaCode)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /*
*首页横向滑动营销入口列表
* */
    fun getHomeNavigationActivity(areaCode: String,resultListener  :ResultListener<HomeNavigationActivityBean>)
    {
        // Takes the same areaCode as getHomeNavigationApp but replies with a
        // HomeNavigationActivityBean.
        baseApi.getHomeNavigationActivity(areaCode)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }

    /*
*限时优惠classify_id 4   品牌专场classify_id 1   ()装置套餐classify_id 5
*超惠活动classify_id 6   热门单品classify_id 2   10实惠classify_id 3
* */
    fun getHomeRecommendTab(area_code: String,resultListener  :ResultListener<HomeRecommendTabBean>)
    {
        // area_code is the only value; the reply is a HomeRecommendTabBean.
        baseApi.getHomeRecommendTab(area_code)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
    /**
    *首页推荐版块分类项商品列表
     * 限时优惠classify_id 4   品牌专场classify_id 1   ()装置套餐classify_id 5
     * 超惠活动classify_id 6   热门单品classify_id 2   10实惠classify_id 3
     */
    fun getHomeRecommendList(params : Map<String,Any>,resultListener  :ResultListener<HomeRecommendListBean>)
    {
        // The map is forwarded unchanged; the reply is a HomeRecommendListBean.
        baseApi.getHomeRecommendList(params)
                .compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable,resultListener))
    }
/*
* 全城优惠-店铺列表
* */
fun getMarketingStoreList(params : Map<String,Any>,resultListener  :ResultListener<MarketingStoreListBean>)
{
    // The map cannot hold nulls; the reply is a MarketingStoreListBean.
    baseApi.getMarketingStoreList(params)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
}
/**
* 优惠中心
 */
fun getCouponCenterModel(params : Map<String,Any>,resultListener  :ResultListener<CouponCenterBean>)
{
    // The reply is a CouponCenterBean.
    baseApi.getCouponCenterModel(params)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
}
/**
 * 免费报价接口
 */
fun postQuotationPrice(params : Map<String,Any>,resultListener  :ResultListener<FreeQuotationPriceBean>)
{
    // The reply is a FreeQuotationPriceBean rather than a bare BaseBean.
    baseApi.postQuotationPrice(params)
            .compose(BaseTransformer())
            .subscribe(DefultDisposableObserver(viewable,resultListener))
}
/**
 * 报价关联人信息
 */
fun putQuotationPeopleInfo(params: Map<String, Any>, resultListener: ResultListener<BaseBean>) {
    // Map values are non-null; the reply is a BaseBean.
    baseApi.putQuotationPeopleInfo(params).compose(BaseTransformer())
        .subscribe(DefultDisposableObserver(viewable, resultListener))
}

    /**
     * 设计师方案列表
     */
    fun getDesignerSchemeList(
            params: Map<String, Any>,
            resultListener: ResultListener<DesignerSchemeListBean>
    ) {
        // The reply is a DesignerSchemeListBean.
        baseApi.getDesignerSchemeList(params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }

    /*
* 分享链接选择款式
* */
    fun getCloudHomeActivityName( params: Map<String, Any>,  resultListener: ResultListener<CloudHomeActivityNameBean>
    ) {
        // The map is forwarded unchanged; the reply is a CloudHomeActivityNameBean.
        baseApi.getCloudHomeActivityName( params).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 最新消息
* */
    fun getLatestMessageList( resultListener: ResultListener<LatestMessageBean>) {
        // No arguments; the reply is a LatestMessageBean.
        baseApi.getLatestMessageList( ).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
    /*
* 店铺IM信息
* */
    fun getStoreImInfo( storeImId: String,resultListener: ResultListener<ChatStoreDetailsBean>) {
        // storeImId is the only value; the reply is a ChatStoreDetailsBean.
        baseApi.getStoreImInfo( storeImId).compose(BaseTransformer())
                .subscribe(DefultDisposableObserver(viewable, resultListener))
    }
}
