/*
 * Declares the app's HTTP API as a Retrofit service. Each abstract method binds one HTTP verb and
 * one relative path to an RxJava Observable of a response bean. Arguments reach the request as
 * query parameters (single @Query values or a whole @QueryMap), as path segments (@Path) or as a
 * serialized @Body, which is either a map or a request bean. Most methods also carry a fixed
 * sigUrl header naming their endpoint, and several endpoints are declared more than once with
 * different result beans. The interface holds no state, so its calls are independent and need no
 * order among themselves.
 */
package com.tallafen.banji.base;

import com.tallafen.banji.bean.AddressAddBean;
import com.tallafen.banji.bean.AddressCodeBean;
import com.tallafen.banji.bean.AddressListBean;
import com.tallafen.banji.bean.AllSortBean;
import com.tallafen.banji.bean.AllTraceBean;
import com.tallafen.banji.bean.AppUpDataBean;
import com.tallafen.banji.bean.BaseBean;
import com.tallafen.banji.bean.BillDetailsBean;
import com.tallafen.banji.bean.BillListBean;
import com.tallafen.banji.bean.BrandAllBean;
import com.tallafen.banji.bean.BrandHotBean;
import com.tallafen.banji.bean.BusinessCardBean;
import com.tallafen.banji.bean.CallPhoneInfoBean;
import com.tallafen.banji.bean.CaseDetailsBean;
import com.tallafen.banji.bean.CaseListBean;
import com.tallafen.banji.bean.CateTwoThreeBean;
import com.tallafen.banji.bean.ChartBean;
import com.tallafen.banji.bean.ChatStoreDetailsBean;
import com.tallafen.banji.bean.CityListBean;
import com.tallafen.banji.bean.CityListChildrenBean;
import com.tallafen.banji.bean.CityListHotBean;
import com.tallafen.banji.bean.CloudHomeActivityNameBean;
import com.tallafen.banji.bean.CloudHomeAddDetailsBean;
import com.tallafen.banji.bean.CloudHomeAddLabelBean;
import com.tallafen.banji.bean.CloudHomeAddOptionsBean;
import com.tallafen.banji.bean.CloudHomeEvaluateStringsBean;
import com.tallafen.banji.bean.CloudHomeFilterBean;
import com.tallafen.banji.bean.CloudHomeHouseBean;
import com.tallafen.banji.bean.CloudHomeListBean;
import com.tallafen.banji.bean.CloudHomePeopleBean;
import com.tallafen.banji.bean.CloudHomeReserveDetailsBean;
import com.tallafen.banji.bean.CloudHomeReserveListBean;
import com.tallafen.banji.bean.CloudHomeReserveManagerDetailsBean;
import com.tallafen.banji.bean.CloudHomeReserveManagerListBean;
import com.tallafen.banji.bean.CloudHomeReserveReasonBean;
import com.tallafen.banji.bean.CloudHomeReserveTimeBean;
import com.tallafen.banji.bean.CloudHomeSignDetailsBean;
import com.tallafen.banji.bean.CloudHomeSignListBean;
import com.tallafen.banji.bean.CloudHomeStyleBean;
import com.tallafen.banji.bean.CloudHomeTagGoodsBean;
import com.tallafen.banji.bean.CloudHomeTagGoodsCateBean;
import com.tallafen.banji.bean.CloudRoomCommentBean;
import com.tallafen.banji.bean.CloudRoomDetailsBean;
import com.tallafen.banji.bean.CollectCloudHomeListBean;
import com.tallafen.banji.bean.CollectOptionBean;
import com.tallafen.banji.bean.CollectionListBean;
import com.tallafen.banji.bean.CollectionPositionBean;
import com.tallafen.banji.bean.CommentDetailsBean;
import com.tallafen.banji.bean.CommentDetailsData;
import com.tallafen.banji.bean.CommentGoodsDetails;
import com.tallafen.banji.bean.CouponBean;
import com.tallafen.banji.bean.CouponCenterBean;
import com.tallafen.banji.bean.CouponDetailsBean;
import com.tallafen.banji.bean.CouponListBean;
import com.tallafen.banji.bean.CraftsmanListBean;
import com.tallafen.banji.bean.CustomerManagerBean;
import com.tallafen.banji.bean.DecorateCommentBean;
import com.tallafen.banji.bean.DecorateReservationListBean;
import com.tallafen.banji.bean.DecorateSchemeDetailsBean;
import com.tallafen.banji.bean.DecorateSchemeListBean;
import com.tallafen.banji.bean.DecorationStyleTestBean;
import com.tallafen.banji.bean.DesignTeamBean;
import com.tallafen.banji.bean.DesignerListBean;
import com.tallafen.banji.bean.DesignerSchemeListBean;
import com.tallafen.banji.bean.DesignerStyleColorBean;
import com.tallafen.banji.bean.EvaluateListBean;
import com.tallafen.banji.bean.FamousTeamBean;
import com.tallafen.banji.bean.FootPrintCloudHomeBean;
import com.tallafen.banji.bean.FootPrintConstructionBean;
import com.tallafen.banji.bean.FootPrintCraftsmanBean;
import com.tallafen.banji.bean.FootPrintDesignerBean;
import com.tallafen.banji.bean.FootPrintGoodsBean;
import com.tallafen.banji.bean.FootPrintSchemeBean;
import com.tallafen.banji.bean.FreeQuotationPriceBean;
import com.tallafen.banji.bean.GetCouponBean;
import com.tallafen.banji.bean.GoldenEggDrawBean;
import com.tallafen.banji.bean.GoodsDetailsBean;
import com.tallafen.banji.bean.GoodsListBean;
import com.tallafen.banji.bean.GoodsListFilterBean;
import com.tallafen.banji.bean.GoodsManagerListBean;
import com.tallafen.banji.bean.GoodsShareQrCodeBean;
import com.tallafen.banji.bean.HasMarketingActivityBean;
import com.tallafen.banji.bean.HomeBannerBean;
import com.tallafen.banji.bean.HomeBrandBean;
import com.tallafen.banji.bean.HomeCateBean;
import com.tallafen.banji.bean.HomeGoodsBean;
import com.tallafen.banji.bean.HomeNavigationActivityBean;
import com.tallafen.banji.bean.HomeNavigationAppBean;
import com.tallafen.banji.bean.HomeRecommendListBean;
import com.tallafen.banji.bean.HomeRecommendTabBean;
import com.tallafen.banji.bean.HomeSecKillGoodsBean;
import com.tallafen.banji.bean.HomeShopBean;
import com.tallafen.banji.bean.ImageCodeBean;
import com.tallafen.banji.bean.ImportOrderBean;
import com.tallafen.banji.bean.ImportOrderPostBean;
import com.tallafen.banji.bean.InfoBean;
import com.tallafen.banji.bean.InviteesUserBean;
import com.tallafen.banji.bean.InviterInfoBean;
import com.tallafen.banji.bean.LatestMessageBean;
import com.tallafen.banji.bean.LoginUserBean;
import com.tallafen.banji.bean.LogisticsDetailsBean;
import com.tallafen.banji.bean.LogisticsRelationBean;
import com.tallafen.banji.bean.MarketingActivityBean;
import com.tallafen.banji.bean.MarketingMyPrizeBean;
import com.tallafen.banji.bean.MarketingStoreListBean;
import com.tallafen.banji.bean.MarketingUserInfoListBean;
import com.tallafen.banji.bean.MessageTransactionBean;
import com.tallafen.banji.bean.MyCloudHomeListBean;
import com.tallafen.banji.bean.MyTeamBean;
import com.tallafen.banji.bean.NewCityBeanModel;
import com.tallafen.banji.bean.NextCateBean;
import com.tallafen.banji.bean.OrderDetailsBean;
import com.tallafen.banji.bean.OrderListBean;
import com.tallafen.banji.bean.OrderNumBean;
import com.tallafen.banji.bean.OrderPayBean;
import com.tallafen.banji.bean.OrderPayPostBean;
import com.tallafen.banji.bean.OrderShipBean;
import com.tallafen.banji.bean.OssUtilBean;
import com.tallafen.banji.bean.PayTimeBean;
import com.tallafen.banji.bean.PositionDetailsBean;
import com.tallafen.banji.bean.PostRefundBean;
import com.tallafen.banji.bean.PostShipGoodsBean;
import com.tallafen.banji.bean.PostShopRefundBean;
import com.tallafen.banji.bean.QuickMemberBean;
import com.tallafen.banji.bean.RecommendShopBean;
import com.tallafen.banji.bean.RedEnvelopeDrabBean;
import com.tallafen.banji.bean.RefundDetailBean;
import com.tallafen.banji.bean.RegionChooseBean;
import com.tallafen.banji.bean.SchemeListBean;
import com.tallafen.banji.bean.SearchHistoryBean;
import com.tallafen.banji.bean.SecCateBean;
import com.tallafen.banji.bean.SecGoodsBean;
import com.tallafen.banji.bean.SecKillTimeBean;
import com.tallafen.banji.bean.SecOrderPostBean;
import com.tallafen.banji.bean.SecOrderStatusBean;
import com.tallafen.banji.bean.SelectTransCompanyBean;
import com.tallafen.banji.bean.ServiceBean;
import com.tallafen.banji.bean.ServiceDetailsBean;
import com.tallafen.banji.bean.ShareQrCodeBean;
import com.tallafen.banji.bean.ShopCarBean;
import com.tallafen.banji.bean.ShopCarCollectPostBean;
import com.tallafen.banji.bean.ShopCarNum;
import com.tallafen.banji.bean.ShopCarOptionPostBean;
import com.tallafen.banji.bean.ShopDecorateDetailsBean;
import com.tallafen.banji.bean.ShopDecorateMicroPostBean;
import com.tallafen.banji.bean.ShopDetailsBean;
import com.tallafen.banji.bean.ShopDetailsGoodsBean;
import com.tallafen.banji.bean.ShopFilterBean;
import com.tallafen.banji.bean.ShopListBean;
import com.tallafen.banji.bean.ShopListPostBean;
import com.tallafen.banji.bean.ShopOpenBean;
import com.tallafen.banji.bean.ShopOpenDetailsBean;
import com.tallafen.banji.bean.ShopOpenSuccessBean;
import com.tallafen.banji.bean.SpikeOrderBean;
import com.tallafen.banji.bean.StyleResultBean;
import com.tallafen.banji.bean.SubmitCouponBean;
import com.tallafen.banji.bean.SubmitCouponPostBean;
import com.tallafen.banji.bean.TurntableDrawBean;
import com.tallafen.banji.bean.UpdateBean;
import com.tallafen.banji.bean.UpgradeGiftGoodsBean;
import com.tallafen.banji.bean.VipPossessBean;
import com.tallafen.banji.bean.VipUpdateConditionBean;
import com.tallafen.banji.bean.WalletInfoBean;
import com.tallafen.banji.bean.WalletOptionPostBean;
import com.tallafen.banji.bean.WorkPlaceBean;
import com.tallafen.banji.bean.WorkPlaceDetailsBean;
import com.tallafen.banji.bean.WorkPlaceManagerListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaseApi {

    //足迹
    @Headers("sigUrl:account/track")
    @POST("account/track")
    Observable<BaseBean> addFootPrintGoodsData(@QueryMap Map<String, Object> map);

    /**
     * Reads the footprint list as goods records. The five methods that follow send the identical
     * GET to account/track_list, with the same caller-supplied map turned into query parameters.
     * They differ only in the bean the response body is converted into. Because the requests are
     * otherwise the same, whatever makes the server return goods rather than another kind must
     * come from the map.
     */
    @Headers("sigUrl:account/track_list")
    @GET("account/track_list")
    Observable<FootPrintGoodsBean> getFootPrintGoodsData(@QueryMap Map<String, Object> map);

    /**
     * Same request as getFootPrintGoodsData, with the body converted to FootPrintDesignerBean
     * instead. Each map entry becomes one query parameter, in the map's iteration order. For
     * example, entries page=1 and pagesize=10 yield account/track_list?page=1&pagesize=10.
     */
    @Headers("sigUrl:account/track_list")
    @GET("account/track_list")
    Observable<FootPrintDesignerBean> getFootPrintDesignerData(@QueryMap Map<String, Object> map);

    /**
     * Parses track_list into FootPrintCraftsmanBean. The map is Map<String, Object>, so numbers
     * and strings are both accepted and turned into text by Retrofit's string conversion. An
     * Integer 2 and a String "2" therefore produce the same query parameter.
     */
    @Headers("sigUrl:account/track_list")
    @GET("account/track_list")
    Observable<FootPrintCraftsmanBean> getFootPrintCraftsmanData(@QueryMap Map<String, Object> map);

    /**
     * Reads the same endpoint into FootPrintSchemeBean. If the body cannot be converted into this
     * bean, the failure arrives through the Observable's onError. It is not thrown from this
     * method call, which only builds the request.
     */
    @Headers("sigUrl:account/track_list")
    @GET("account/track_list")
    Observable<FootPrintSchemeBean> getFootPrintSchemeData(@QueryMap Map<String, Object> map);

    /**
     * Converts track_list into FootPrintCloudHomeBean. An empty map is legal and sends the GET
     * with no query string at all.
     */
    @Headers("sigUrl:account/track_list")
    @GET("account/track_list")
    Observable<FootPrintCloudHomeBean> getFootPrintCloudHomeData(@QueryMap Map<String, Object> map);

    /**
     * Last of the six track_list readers, parsed as FootPrintConstructionBean. Its path and sigUrl
     * header repeat the other five exactly, and nothing ties the six declarations together. A
     * change to this endpoint therefore has to be made in all six.
     */
    @Headers("sigUrl:account/track_list")
    @GET("account/track_list")
    Observable<FootPrintConstructionBean> getFootPrintConstructionData(@QueryMap Map<String, Object> map);

    @Headers("sigUrl:account/track")
    @HTTP(method = "DELETE", path = "account/track", hasBody = true)
    Observable<BaseBean> deleteFootPrintGoodsData(@Body Map<String, Object> map);

    /**
     * Posts a new entry to decorate/site_live, with the body built from the map by the configured
     * converter. getWorkPlaceDetails below reads the same path with GET and a site_id query
     * parameter. Data goes in through the body here but comes back keyed only by that query value.
     */
    @Headers("sigUrl:decorate/site_live")
    @POST("decorate/site_live")
    Observable<BaseBean> postWorkPlaceLive(@Body Map<String, Object> map);

    /**
     * Updates decorate/site with the map as the PUT body. getWorkPlaceList reads the same path
     * with GET and sends its map as query parameters instead. Here the values are serialized by
     * the body converter; there they are converted to strings. A map built for one call cannot be
     * assumed to fit the other.
     */
    @Headers("sigUrl:decorate/site")
    @PUT("decorate/site")
    Observable<BaseBean> putWorkPlaceFunction(@Body Map<String, Object> map);

    /**
     * Fetches decorate/app_site_list into WorkPlaceBean. This is a different path from the
     * decorate/site list that getWorkPlaceList reads, though both take a free-form query map.
     * Retrofit URL-encodes map keys and values because the annotation does not mark them as
     * encoded. A value containing '&' or a space therefore stays one parameter.
     */
    @Headers("sigUrl:decorate/app_site_list")
    @GET("decorate/app_site_list")
    Observable<WorkPlaceBean> getWorkPlace(@QueryMap Map<String, Object> map);

    /**
     * Lists entries from decorate/site as WorkPlaceManagerListBean. A GET carries no body, so
     * every filter or paging value must be in the map. An entry with a null value makes Retrofit
     * throw IllegalArgumentException while building the request; it does not skip that key.
     */
    @Headers("sigUrl:decorate/site")
    @GET("decorate/site")
    Observable<WorkPlaceManagerListBean> getWorkPlaceList(@QueryMap Map<String, Object> map);

    /**
     * Reads one site's entry from decorate/site_live, keyed by the site_id query parameter. If
     * siteId is null, Retrofit omits the parameter instead of failing, so a bare GET
     * decorate/site_live still goes out. An empty string is sent as site_id= with no value.
     */
    @Headers("sigUrl:decorate/site_live")
    @GET("decorate/site_live")
    Observable<WorkPlaceDetailsBean> getWorkPlaceDetails(@Query("site_id") String siteId);

    /**
     * Reads the position collection list from collection/decorate_position. This interface uses
     * the path with three verbs: GET here for the list, DELETE with a body to cancel, and POST
     * with a body to add. All three share the same sigUrl value, so that header alone does not
     * tell them apart.
     */
    @Headers("sigUrl:collection/decorate_position")
    @GET("collection/decorate_position")
    Observable<CollectionPositionBean> getDecorateCollectionList(@QueryMap Map<String, Object> map);

    @Headers("sigUrl:collection/decorate_position")
    @HTTP(method = "DELETE", path = "collection/decorate_position", hasBody = true)
    Observable<BaseBean> deleteDecorateCollectionCancel(@Body Map<String, Object> map);

    /**
     * Adds a position to the collection with a POST whose body is built from the map. With the
     * standard RxJava 2 adapter, the Observable emits one parsed BaseBean and completes on
     * success. A non-2xx status arrives through onError as an HttpException, as do network
     * failures and bodies that cannot be converted.
     */
    @Headers("sigUrl:collection/decorate_position")
    @POST("collection/decorate_position")
    Observable<BaseBean> postDecorateCollectionAdd(@Body Map<String, Object> map);

    /**
     * Sends a PUT to decorate/supported with the map as body. No other method in this interface
     * touches this path, so the returned BaseBean is the caller's only view of the outcome.
     */
    @Headers("sigUrl:decorate/supported")
    @PUT("decorate/supported")
    Observable<BaseBean> putDecorateSupported(@Body Map<String, Object> map);

    //藏案例获取列表
    @Headers("sigUrl:decorate/decorate_case")
    @GET("decorate/decorate_case")
    Observable<CaseListBean> getCaseList(@QueryMap Map<String, Object> map);

    //藏设计案例详情
    @Headers("sigUrl:decorate/decorate_case/case_id")
    @GET("decorate/decorate_case/case_id")
    Observable<CaseDetailsBean> getCaseDetails(@Query("case_id") String case_id);

    //案例列表操作
    @Headers("sigUrl:decorate/decorate_case")
    @PUT("decorate/decorate_case")
    Observable<BaseBean> putCaseList(@Body Map<String, Object> map);

    //项目收藏列表
    @Headers("sigUrl:collection/scheme")
    @GET("collection/scheme")
    Observable<SchemeListBean> getSchemeCollectionList(@QueryMap Map<String, Object> map);

    //项目列表
    @Headers("sigUrl:decorate/decorate_scheme")
    @GET("decorate/decorate_scheme")
    Observable<DecorateSchemeListBean> getDecorateSchemeList(@QueryMap Map<String, Object> map);

    //项目设置API
    @Headers("sigUrl:decorate/decorate_scheme")
    @PUT("decorate/decorate_scheme")
    Observable<BaseBean> putSchemeList(@Body Map<String, Object> map);

    //项目取消收藏
    @Headers("sigUrl:collection/scheme")
    @HTTP(method = "DELETE", path = "collection/scheme", hasBody = true)
    Observable<BaseBean> deleteSchemeCollectionCancel(@Body Map<String, Object> map);

    //收藏列表
    @GET("collection/list")
    @Headers("sigUrl:collection/list")
    Observable<CollectionListBean> getCollectionListData(@Query("collection_type") String collection_type, @Query("page") String page, @Query("pagesize") String pagesize);

    //添加收藏
    @POST("collection/info")
    @Headers("sigUrl:collection/info")
    Observable<CollectOptionBean> postCollect(@Body Map<String, Object> map);

    //取消收藏
    @DELETE("collection/info")
    @Headers("sigUrl:collection/info")
    Observable<BaseBean> deleteCollectionCancel(@Query("collection_id") String collection_id);

    //店铺经营列表
    @Headers("sigUrl:store/store_statistic")
    @GET("store/store_statistic")
    Observable<ChartBean> putShopChart(@QueryMap Map<String, Object> map);

    //获取vip相关数据
    @Headers("sigUrl:wallet/prize_statistic")
    @GET("wallet/prize_statistic")
    Observable<ChartBean> putVipData(@QueryMap Map<String, Object> map);

    //职人职位详情
    @Headers("sigUrl:decorate/position_page")
    @GET("decorate/position_page")
    Observable<PositionDetailsBean> getPositionDetails(@QueryMap Map<String, Object> map);

    //晒单相关
    @Headers("sigUrl:decorate/decorate_detail")
    @GET("decorate/decorate_detail")
    Observable<DecorateSchemeDetailsBean> getDecorateSchemeDetails(@QueryMap Map<String, Object> map);

    //晒单评论列表
    @Headers("sigUrl:comment/decorate_comment")
    @GET("comment/decorate_comment")
    Observable<DecorateCommentBean> getDecorateCommentList(@QueryMap Map<String, Object> map);

    //晒单评论回复
    @Headers("sigUrl:comment/decorate_comment")
    @PUT("comment/decorate_comment")
    Observable<BaseBean> putDecorateCommentFunction(@Body Map<String, Object> map);

    /**
     * Creates a comment on comment/decorate_comment via POST. The same path is read with GET by
     * getDecorateCommentList and changed with PUT by putDecorateCommentFunction. The three differ
     * only by verb and by where the map goes: the query string for GET, the body for PUT and POST.
     */
    @Headers("sigUrl:comment/decorate_comment")
    @POST("comment/decorate_comment")
    Observable<BaseBean> postDecorateCommentAdd(@Body Map<String, Object> map);

    /**
     * Lists reservations from decorate/reservation/list. This is a separate path from
     * decorate/reservation, which the next two methods POST to for a new reservation and PUT to
     * for handling one. The map is sent as query parameters and the response is parsed into
     * DecorateReservationListBean.
     */
    @Headers("sigUrl:decorate/reservation/list")
    @GET("decorate/reservation/list")
    Observable<DecorateReservationListBean> getDecorateReservationList(@QueryMap Map<String, Object> map);

    //在线预约
    @Headers("sigUrl:decorate/reservation")
    @POST("decorate/reservation")
    Observable<BaseBean> postDecorateReservation(@Body Map<String, Object> map);

    //在线预约处理
    @Headers("sigUrl:decorate/reservation")
    @PUT("decorate/reservation")
    Observable<BaseBean> putDecorateReservation(@Body Map<String, Object> map);

    //首页分类列表
    @GET("cate/cate_list")
    @Headers("sigUrl:cate/cate_list")
    Observable<HomeCateBean> getHomeCateList(@Query("page") String page, @Query("pagesize") String pagesize, @Query("position_type") String position_type);

    /**
     * Fetches banners for a banner_type and an area. The Java parameter pt is sent under the query
     * name position_type, because the annotation string, not the parameter name, reaches the
     * server. Any argument left null is dropped from the URL. A call with only banner_type set
     * therefore sends just that one parameter.
     */
    @GET("banners")
    @Headers("sigUrl:banners")
    Observable<HomeBannerBean> getBanners(@Query("banner_type") String banner_type, @Query("adcode") String adcode, @Query("position_type") String pt);

    //首页-商品列表
    @GET("goods/list_mall")
    @Headers("sigUrl:goods/list_mall")
    Observable<HomeGoodsBean> getHomeGoodsList(@Query("area_code") String area_code, @Query("width") String width, @Query("pagesize") String pagesize,
                                               @Query("page") String page, @Query("is_recommend") int is_recommend, @Query("position_type") String position_type);

    //首页-品牌列表
    @GET("unit/brand_region_list")
    @Headers("sigUrl:unit/brand_region_list")
    Observable<HomeBrandBean> getHomeBrandList(@Query("area_code") int area_code, @Query("status") int status, @Query("position_type") String position_type,
                                               @Query("pagesize") int pagesize, @Query("page") int page);

    /**
     * Reads the home navigation entries for one area_code. Here area_code is a String, while
     * getHomeBrandList takes it as an int. Both become the same decimal text in the URL. A null
     * String drops the parameter, whereas an int can never be absent.
     */
    @GET("home/navigation/app")
    @Headers("sigUrl:home/navigation/app")
    Observable<HomeNavigationAppBean> getHomeNavigationApp(@Query("area_code") String area_code);

    /**
     * Companion to getHomeNavigationApp, reading home/navigation/activity with the same single
     * area_code parameter. The two are separate requests with no shared state, so they can be
     * subscribed in either order or in parallel.
     */
    @GET("home/navigation/activity")
    @Headers("sigUrl:home/navigation/activity")
    Observable<HomeNavigationActivityBean> getHomeNavigationActivity(@Query("area_code") String area_code);

    /**
     * Takes no arguments, so the request is a fixed GET areas/hot_cities. Calling it twice issues
     * two identical requests; any reuse of the result is up to the caller.
     */
    @GET("areas/hot_cities")
    @Headers("sigUrl:areas/hot_cities")
    Observable<CityListHotBean> getCityHotListData();

    /**
     * Fetches the recommendation tabs for an area from home/recommend_navigation/tab.
     * getHomeRecommendList below reads the matching data path but has no dedicated tab parameter.
     * Any tab selection has to travel inside its query map.
     */
    @GET("home/recommend_navigation/tab")
    @Headers("sigUrl:home/recommend_navigation/tab")
    Observable<HomeRecommendTabBean> getHomeRecommendTab(@Query("area_code") String area_code);

    /**
     * Reads home/recommend_navigation/data into HomeRecommendListBean, using only the caller's map
     * as query parameters. With an empty map, the GET goes out with no query string.
     */
    @GET("home/recommend_navigation/data")
    @Headers("sigUrl:home/recommend_navigation/data")
    Observable<HomeRecommendListBean> getHomeRecommendList(@QueryMap Map<String, Object> map);

    /**
     * Posts to store/list, the same endpoint as both postShopList overloads below, but with a
     * Map<String, String> body and a HomeShopBean result. Because the map values are Strings,
     * numbers must be converted to text before they are put in. The Map<String, Object> overload
     * instead lets the converter decide how each value is written.
     */
    @POST("store/list")
    @Headers("sigUrl:store/list")
    Observable<HomeShopBean> postHomeShopList(@Body Map<String, String> map);

    //推荐店铺
    @POST("store/recommend")
    @Headers("sigUrl:store/recommend")
    Observable<RecommendShopBean> postRecommendShop(@Body Map<String, String> map);

    //下级分类
    @GET("cate/son_list")
    @Headers("sigUrl:cate/son_list")
    Observable<NextCateBean> getNextCate(@Query("cate_id") int cate_id, @Query("cate_level") int cate_level);

    /**
     * Sends a ShopCarCollectPostBean as the body of POST collection/trolley, so the bean's fields
     * are what the configured converter serializes. The response is read as HomeShopBean, the same
     * type postHomeShopList uses.
     */
    @POST("collection/trolley")
    @Headers("sigUrl:collection/trolley")
    Observable<HomeShopBean> postShopCarCollect(@Body ShopCarCollectPostBean bean);

    //商店列表
    @POST("store/list")
    @Headers("sigUrl:store/list")
    Observable<ShopListBean> postShopList(@Body Map<String, Object> map);

    //商店列表
    @POST("store/list")
    @Headers("sigUrl:store/list")
    Observable<ShopListBean> postShopList(@Body ShopListPostBean bean);

    //商店筛选条件
    @GET("store/select")
    @Headers("sigUrl:store/select")
    Observable<ShopFilterBean> getShopFilter(@Query("area_code") String area_code);

    //案例设计师列表
    @GET("decorate/designer_team")
    @Headers("sigUrl:decorate/designer_team")
    Observable<DesignerListBean> getDesignerList(@QueryMap Map<String, Object> map);

    //设计师团队
    @GET("decorate/designer_team")
    @Headers("sigUrl:decorate/designer_team")
    Observable<DesignTeamBean> getDesignTeam(@QueryMap Map<String, Object> map);

    //工匠团队
    @GET("decorate/artisan_team")
    @Headers("sigUrl:decorate/artisan_team")
    Observable<FamousTeamBean> getFamousTeam(@QueryMap Map<String, Object> map);

    //工匠列表
    @GET("decorate/artisan_team")
    @Headers("sigUrl:decorate/artisan_team")
    Observable<CraftsmanListBean> getCraftsmanList(@QueryMap Map<String, Object> map);

    //商品服务
    @GET("decorate/server_list")
    @Headers("sigUrl:decorate/server_list")
    Observable<ServiceBean> getServiceList(@QueryMap Map<String, Object> map);

    //服务详情
    @GET("decorate/server_details")
    @Headers("sigUrl:decorate/server_details")
    Observable<ServiceDetailsBean> getServiceDetails(@QueryMap Map<String, Object> map);

    //个人风格测试
    @GET("question/question_paper")
    @Headers("sigUrl:question/question_paper")
    Observable<DecorationStyleTestBean> getQuestionDetails();

    //个人风格提交答案
    @GET("question/question_paper_result")
    @Headers("sigUrl:question/question_paper_result")
    Observable<StyleResultBean> getStyleResult(@Query("paper_id") String paper_id, @Query("result") String result, @Query("area_code") String area_code);

    //家装风格和色彩
    @GET("decorate/style_and_color")
    @Headers("sigUrl:decorate/style_and_color")
    Observable<DesignerStyleColorBean> getDesignerStyle();

    //设计师项目列表
    @GET("scheme/list")
    @Headers("sigUrl:scheme/list")
    Observable<DesignerSchemeListBean> getDesignerSchemeList(@QueryMap Map<String, Object> paramsMap);

    //设计师推广案例分享
    @GET("decorate/decorate_share")
    @Headers("sigUrl:decorate/decorate_share")
    Observable<ShareQrCodeBean> getShareQrCode(@QueryMap Map<String, Object> paramsMap);

    //商品详情
    @GET("goods/info")
    @Headers("sigUrl:goods/info")
    Observable<GoodsDetailsBean> getGoodsDetails(@Query("goods_id") String goods_id, @Query("member_level") int memberLevel, @Query("ga_id") String ga_id);

    //消费 充值 列表
    @GET("wallet/log_list")
    @Headers("sigUrl:wallet/log_list")
    Observable<BillListBean> getBillList(@QueryMap Map<String, Object> paramsMap);

    //消费 充值 详情
    @GET("wallet/log")
    @Headers("sigUrl:wallet/log")
    Observable<BillDetailsBean> getBillDetails(@Query("wallet_detail_id") String id);

    //钱包信息
    @GET("wallet/info")
    @Headers("sigUrl:wallet/info")
    Observable<WalletInfoBean> getWalletList();

    //搜索页 —— 品牌
    @GET("unit/list")
    @Headers("sigUrl:unit/list")
    Observable<BrandHotBean> getBrandHotList(@Query("is_hot") String is_hot, @Query("sort") String sort);

    //品牌列表
    @GET("unit/list")
    @Headers("sigUrl:unit/list")
    Observable<BrandAllBean> getBrandAllList(@Query("brand_name") String brand_name, @Query("sort") String sort);

    //分类
    @GET("cate/cate_tree")
    @Headers("sigUrl:cate/cate_tree")
    Observable<AllSortBean> getCateOneTwo(@Query("position_type") String position_type);

    /**
     * Fetches cate/list with no parameters into CateTwoThreeBean. getCateOneTwo just above reads
     * cate/cate_tree filtered by position_type instead. The two are separate requests, and nothing
     * here links their ids.
     */
    @GET("cate/list")
    @Headers("sigUrl:cate/list")
    Observable<CateTwoThreeBean> getCateTwoThree();

    /**
     * Deletes one search-history entry by putting id into the {id} segment of
     * current_user/searchs/{id}, with search_type as a query parameter. Retrofit URL-encodes the
     * path value and throws IllegalArgumentException if id is null. The sigUrl value is the fixed
     * prefix current_user/searchs/ for every id. For id "42", the URL ends in
     * current_user/searchs/42 while the header stays current_user/searchs/.
     */
    @DELETE("current_user/searchs/{id}")
    @Headers("sigUrl:current_user/searchs/")
    Observable<BaseBean> deleteSearch(@retrofit2.http.Path("id") String id, @Query("search_type") String search_type);

    /**
     * Lists search history filtered by search_type. The same path receives POST from
     * postSearchAdd, and single entries are removed through deleteSearch's id path. A null
     * search_type omits the filter rather than sending an empty one.
     */
    @GET("current_user/searchs")
    @Headers("sigUrl:current_user/searchs")
    Observable<SearchHistoryBean> getSearchList(@Query("search_type") String search_type);

    /**
     * Records a search by posting a map to current_user/searchs. The map type admits only String
     * values, so every field, numeric or not, is written as text.
     */
    @POST("current_user/searchs")
    @Headers("sigUrl:current_user/searchs")
    Observable<BaseBean> postSearchAdd(@Body Map<String, String> map);

    //最新版本
    @GET("versions/new")
    @Headers("sigUrl:versions/new")
    Observable<AppUpDataBean> getVersionsApp(@Query("app_code") String app_code, @Query("versions_type") String versions_type);

    /**
     * Sends exactly the same GET versions/new as getVersionsApp above, but types the result only
     * as BaseBean. Callers see only what BaseBean declares, not the AppUpDataBean fields. Both
     * methods pass app_code and versions_type as query parameters that are left out when null.
     */
    @GET("versions/new")
    @Headers("sigUrl:versions/new")
    Observable<BaseBean> getAppVersion(@Query("app_code") String app_code, @Query("versions_type") String versions_type);

    //钱包操作
    @POST("wallet/log")
    @Headers("sigUrl:wallet/log")
    Observable<OrderPayBean> postWalletOption(@Body WalletOptionPostBean bean);

    /**
     * Fetches account/my_team with no parameters. The team returned therefore depends on nothing
     * the caller passes here.
     */
    @GET("account/my_team")
    @Headers("sigUrl:account/my_team")
    Observable<MyTeamBean> getMyTeamBean();

    //邀请的用户
    @GET("current_user/invitees")
    @Headers("sigUrl:current_user/invitees")
    Observable<InviteesUserBean> getInviteesUser(@Query("invite_type") String invite_type, @Query("user_invite_name") String user_invite_name,
                                                 @Query("page") String page, @Query("pagesize") String pagesize);

    //填写邀请码
    @POST("current_user/invite_code")
    @Headers("sigUrl:current_user/invite_code")
    Observable<InviterInfoBean> postInviteCode(@Body Map<String, Object> map);

    /**
     * Pages through current_user/messages. page and pagesize are Strings, so the caller formats
     * the numbers: page "2" with pagesize "20" gives ?page=2&pagesize=20. putMessageStatus below
     * changes one message, identified by its id in the path.
     */
    @GET("current_user/messages")
    @Headers("sigUrl:current_user/messages")
    Observable<MessageTransactionBean> getMessageData(@Query("page") String page, @Query("pagesize") String pagesize);

    //修改消息状态
    @PUT("current_user/messages/{id}")
    @Headers("sigUrl:current_user/messages/")
    Observable<BaseBean> putMessageStatus(@Path("id") String id, @Body Map<String, String> map);

    //订单列表
    @GET("order/list")
    @Headers("sigUrl:order/list")
    Observable<OrderListBean> getOrderData(@QueryMap Map<String, Object> map);

    //订单列表数量
    @GET("order/num")
    @Headers("sigUrl:order/num")
    Observable<OrderNumBean> getOrderNum(@Query("role") String role, @Query("order_status") String status);

    //订单详情
    @GET("order/info/{order_id}")
    @Headers("sigUrl:order/info/{order_id}")
    Observable<OrderDetailsBean> getOrderDetails(@Path("order_id") String order_id);

    //订单支付
    @POST("order/pay")
    @Headers("sigUrl:order/pay")
    Observable<OrderPayBean> postOrderPay(@Body OrderPayPostBean bean);

    //提交订单
    @POST("order/info")
    @Headers("sigUrl:order/info")
    Observable<ImportOrderBean> postOrder(@Body ImportOrderPostBean bean);

    //可用优惠券
    @POST("coupon/available_coupons")
    @Headers("sigUrl:coupon/available_coupons")
    Observable<SubmitCouponBean> postSubmitCoupon(@Body SubmitCouponPostBean bean);

    //删除订单
    @DELETE("order/info")
    @Headers("sigUrl:order/info")
    Observable<BaseBean> deleteOrder(@Query("order_id") String order_id, @Query("role") String role);

    //确认收货
    @PUT("order/goods")
    @Headers("sigUrl:order/goods")
    Observable<BaseBean> putOrderConfirm(@Query("order_id") String order_id);

    //处理售后
    @PUT("order/refound")
    @Headers("sigUrl:order/refound")
    Observable<BaseBean> putOrderRefund(@Body PostShopRefundBean bean);

    //申请售后
    @POST("order/refound")
    @Headers("sigUrl:order/refound")
    Observable<BaseBean> postOrderRefund(@Body PostRefundBean bean);

    //售后订单详情
    @GET("order/refound/{order_id}")
    @Headers("sigUrl:order/refound/{order_id}")
    Observable<RefundDetailBean> getOrderRefund(@Path("order_id") String order_id);

    //删除售后
    @DELETE("order/refound")
    @Headers("sigUrl:order/refound")
    Observable<BaseBean> deleteOrderRefund(@Query("id") String id, @Query("order_id") String order_id);

    //评价详情
    @GET("comment/details/{order_id}")
    @Headers("sigUrl:comment/details/{order_id}")
    Observable<CommentDetailsBean> getCommentDetails(@Path("order_id") String order_id);

    //待评价商品
    @GET("order/info/{order_id}")
    @Headers("sigUrl:order/info/{order_id}")
    Observable<CommentGoodsDetails> getCommentGoodsDetails(@Path("order_id") String order_id);

    //评价列表
    @GET("comment/list")
    @Headers("sigUrl:comment/list")
    Observable<EvaluateListBean> getCommentList(@QueryMap Map<String, Object> map);

    //提交评价
    @POST("comment/info")
    @Headers("sigUrl:comment/info")
    Observable<BaseBean> postOrderComment(@Body CommentDetailsData bean);

    //待发货获取物流
    @GET("express/company")
    @Headers("sigUrl:express/company")
    Observable<SelectTransCompanyBean> getTransList(@Query("company_name") String company_name);

    //待发货发送物流
    @POST("order/goods")
    @Headers("sigUrl:order/goods")
    Observable<BaseBean> postShipGoods(@Body PostShipGoodsBean bean);

    //商品操作
    @PUT("goods/info")
    @Headers("sigUrl:goods/info")
    Observable<BaseBean> putGoodsOption(@Body Map<String, Object> map);

    //待发货物流查询详情
    @GET("order/info/{order_id}")
    @Headers("sigUrl:order/info/{order_id}")
    Observable<OrderShipBean> getShipGoodsDetails(@Path("order_id") String order_id);

    //物流公司列表
    @GET("express/company")
    @Headers("sigUrl:express/company")
    Observable<BaseBean> getLogisticsCompany(@Query("company_name") String company_name, @Query("page") String page, @Query("pagesize") String pagesize);

    //物流选择订单明细信息
    @GET("express/details")
    @Headers("sigUrl:express/details")
    Observable<LogisticsDetailsBean> getLogisticsDetails(@Query("order_id") String order_id, @Query("order_goods_id") String order_goods_id);

    //获取支付时间
    @GET("order/time/{order_id}")
    @Headers("sigUrl:order/time/{order_id}")
    Observable<PayTimeBean> getPayTime(@Path("order_id") String order_id);


    @GET("express/relation/{order_id}")
    @Headers("sigUrl:express/relation/{order_id}")
    Observable<LogisticsRelationBean> getLogisticsRelation(@retrofit2.http.Path("order_id") String order_id);


    // version
    @PUT("versions/{versions_id}")
    @Headers("sigUrl:versions/{versions_id}")
    Observable<BaseBean> setAppUpDate(@retrofit2.http.Path("versions_id") String versions_id, @Body Map<String, Object> map);

    //APP版本历史列表
    @GET("versions")
    @Headers("sigUrl:versions")
    Observable<UpdateBean> getAppVersionList(@Query("page") String page, @Query("pagesize") String pagesize);

    @DELETE("versions/{versions_id}")
    @Headers("sigUrl:versions/{versions_id}")
    Observable<BaseBean> setAppVersionDelete(@retrofit2.http.Path("versions_id") String versions_id);

    //发送验证码
    @GET("account/sms_code")
    Observable<BaseBean> getSmsCode(@Query("sms_type") String sms_type, @Query("mobile") String mobile, @Query("image_code") String image_code);

    @GET("account/image_code")
    Observable<ImageCodeBean> getImageCode(@Query("mobile") String mobile);

    //密码登录
    @POST("account/login")
    @Headers("sigUrl:account/login")
    Observable<LoginUserBean> postPSWLogin(@Body Map<String, String> map);

    //短信登录
    @POST("account/login")
    @Headers("sigUrl:account/login")
    Observable<LoginUserBean> postSMSLogin(@Body Map<String, String> map);

    //注册
    @POST("account/register")
    @Headers("sigUrl:account/register")
    Observable<LoginUserBean> postRegister(@Body Map<String, String> map);

    //账号关联
    @PUT("account/relevance_account")
    @Headers("sigUrl:account/relevance_account")
    Observable<BaseBean> postAccountLink(@Body Map<String, Object> map);

    //修改密码
    @POST("current_user/passwords")
    @Headers("sigUrl:current_user/passwords")
    Observable<BaseBean> postPSWLink(@Body Map<String, Object> map);

    //修改密码
    @POST("current_user/passwords")
    @Headers("sigUrl:current_user/passwords")
    Observable<BaseBean> postResetPSW(@Body Map<String, String> map);

    //登录微信
    @POST("account/login")
    @Headers("sigUrl:account/login")
    Observable<LoginUserBean> postWXLogin(@Body Map<String, String> map);

    //绑定微信
    @POST("account/bind_weixin")
    @Headers("sigUrl:account/bind_weixin")
    Observable<LoginUserBean> postBindWX(@Body Map<String, String> map);

    //验证码发送
    @POST("account/sms_code")
    @Headers("sigUrl:account/sms_code")
    Observable<BaseBean> postSMSLINK(@Body Map<String, Object> map);

    //绑定手机号
    @POST("account/bind_phone")
    @Headers("sigUrl:NOT_USER_ID")
    Observable<LoginUserBean> postLinkPhone(@Query("user_id") String user_id, @Body Map<String, String> map);

    //支付密码
    @POST("current_user/passwords")
    @Headers("sigUrl:current_user/passwords")
    Observable<BaseBean> postPayPSW(@Body Map<String, String> map);

    //用户信息
    @GET("current_user/account_info")
    @Headers("sigUrl:current_user/account_info")
    Observable<LoginUserBean> getUserInfoData();

    //修改用户信息
    @PUT("current_user/account_info")
    @Headers("sigUrl:current_user/account_info")
    Observable<InfoBean> putAccountInfo(@Body Map<String, String> map);

    //修改用户地区
    @PUT("account/user_adcode")
    @Headers("sigUrl:account/user_adcode")
    Observable<BaseBean> putUserAdCode(@Query("adcode") String adcode);

    //会员等级列表
    @GET("member/list")
    @Headers("sigUrl:member/list")
    Observable<QuickMemberBean> getQuickGrade();

    //会员升级条件
    @GET("account/promotion_conditions")
    @Headers("sigUrl:account/promotion_conditions")
    Observable<VipUpdateConditionBean> getVipUpdateCondition();

    //店铺详情
    @GET("store/info")
    @Headers("sigUrl:store/info")
    Observable<ShopDetailsBean> getShopDetails(@Query("store_id") String store_id, @Query("latitude") String latitude, @Query("longitude") String longitude);

    //开店详情
    @GET("store/info")
    @Headers("sigUrl:store/info")
    Observable<ShopOpenDetailsBean> getShopOpenDetails(@Query("store_id") String store_id);

    //开店
    @POST("store/info")
    @Headers("sigUrl:store/info")
    Observable<ShopOpenSuccessBean> postShopOpen(@Body ShopOpenBean bean);

    //修改开店信息
    @PUT("store/info")
    @Headers("sigUrl:store/info")
    Observable<ShopOpenSuccessBean> putShopOpen(@Body ShopOpenBean bean);

    //装修店铺信息
    @GET("decorate/store_info")
    @Headers("sigUrl:decorate/store_info")
    Observable<ShopDecorateDetailsBean> getShopInfo(@QueryMap Map<String, Object> map);

    //聊天店铺信息
    @GET("store/im_info")
    @Headers("sigUrl:store/im_info")
    Observable<ChatStoreDetailsBean> getStoreImInfo(@Query("im_user_id") String im_user_id);

    //客户列表
    @GET("customer/list")
    @Headers("sigUrl:customer/list")
    Observable<CustomerManagerBean> getCustomerList(@Query("store_id") String store_id, @Query("page") int page, @Query("pagesize") int pagesize,
                                                    @Query("customer_type") int customer_type);

    //客户跟踪记录
    @GET("customer/log_list")
    @Headers("sigUrl:customer/log_list")
    Observable<AllTraceBean> getCustomerTrace(@Query("customer_type") int customer_type, @Query("customer_id") String customer_id,
                                              @Query("page") int page, @Query("pagesize") int pagesize, @Query("store_id") String store_id);

    //网络电话账户信息
    @GET("ip_phone/account_info")
    @Headers("sigUrl:ip_phone/account_info")
    Observable<CallPhoneInfoBean> getCallPhoneInfo();

    //网络电话
    @POST("ip_phone/account")
    @Headers("sigUrl:ip_phone/account")
    Observable<BaseBean> postCallPhone(@Body Map<String, Object> map);

    //网络电话充值
    @POST("ip_phone/account_pay")
    @Headers("sigUrl:ip_phone/account_pay")
    Observable<BaseBean> postCallPhonePay(@Query("cardno") String cardno, @Query("pwd") String pwd);

    //免费报价
    @POST("advisory/quotation")
    @Headers("sigUrl:advisory/quotation")
    Observable<FreeQuotationPriceBean> postQuotationPrice(@Body Map<String, Object> map);

    //报价联系人信息
    @PUT("advisory/quotation")
    @Headers("sigUrl:advisory/quotation")
    Observable<CouponCenterBean> putQuotationPeopleInfo(@Body Map<String, Object> map);

    //礼包商品列表
    @GET("goods/list_mall")
    @Headers("sigUrl:goods/list_mall")
    Observable<VipPossessBean> getVipPossessGoods(@Query("is_gift") String is_gift, @Query("area_code") String map, @Query("pagesize") String pagesize, @Query("page") String page, @Query("position_type") String position_type);

    //获取oss token
    @GET("utils/oss_token")
    @Headers("sigUrl:utils/oss_token")
    Observable<OssUtilBean> getFaceOssType(@Query("oss_type") String oss_type);

    //升级礼包商品
    @GET("goods/list_mall")
    @Headers("sigUrl:goods/list_mall")
    Observable<UpgradeGiftGoodsBean> getQuickUpgradeGift(@Query("is_gift") String is_gift, @Query("position_type") String position_type);

    //最新消息
    @GET("current_user/latest_messages")
    @Headers("sigUrl:current_user/latest_messages")
    Observable<LatestMessageBean> getLatestMessageList();

    ///////////////////////////////////////////样板房/////////////////////////////////////////////////
    //获取样板房列表数据
    @GET("sample_room/sample_room_list")
    @Headers("sigUrl:sample_room/sample_room_list")
    Observable<CloudHomeListBean> getCloudHomeModel(@QueryMap Map<String, Object> map);

    //获取我的样板房列表数据
    @GET("sample_room/user_room_list")
    @Headers("sigUrl:sample_room/user_room_list")
    Observable<MyCloudHomeListBean> getCloudHomeListModel(@QueryMap Map<String, Object> map);

    //获取店铺名片
    @GET("store/store_card")
    @Headers("sigUrl:store/store_card")
    Observable<BusinessCardBean> getBusinessCard(@Query("store_id") String storeId);

    ///////////////////////////////////////////样板房S/////////////////////////////////////////////////
    //获取样板房活动列表
    @GET("sample_room/activity_list")
    @Headers("sigUrl:sample_room/activity_list")
    Observable<CloudHomeSignListBean> getCloudHomeSignListModel(@QueryMap Map<String, Object> map);

    /**
     * Reads sample_room/activity_last into CloudHomeActivityNameBean from a caller-built query
     * map. getCloudHomeSignListModel just above reads the activity list, and both send their maps
     * only as query parameters.
     */
    @GET("sample_room/activity_last")
    @Headers("sigUrl:sample_room/activity_last")
    Observable<CloudHomeActivityNameBean> getCloudHomeActivityName(@QueryMap Map<String, Object> map);

    //获取样板房选项
    @GET("sample_room/options")
    @Headers("sigUrl:sample_room/options")
    Observable<CloudHomeAddOptionsBean> getCloudHomeAddOptions();

    //获取户型
    @GET("decorate/template")
    @Headers("sigUrl:decorate/template")
    Observable<CloudHomeHouseBean> getCloudHomeHouseType();

    //新增样板房
    @POST("sample_room/sample_room")
    @Headers("sigUrl:sample_room/sample_room")
    Observable<BaseBean> postCloudHomeSign(@Body Map<String, Object> map);

    //编辑样板房
    @PUT("sample_room/sample_room")
    @Headers("sigUrl:sample_room/sample_room")
    Observable<BaseBean> putCloudHomeSign(@Body Map<String, Object> map);

    //获取样板房活动详情
    @GET("sample_room/activity")
    @Headers("sigUrl:sample_room/activity")
    Observable<CloudHomeSignDetailsBean> getCloudHomeSignDetails(@Query("activity_id") Long activity_id);

    //样板房活动编辑详情
    @GET("sample_room/sample_room/info")
    @Headers("sigUrl:sample_room/sample_room/info")
    Observable<CloudHomeAddDetailsBean> getCloudHomeAddDetails(@Query("room_id") int room_id);

    //获取风格列表
    @GET("sample_room/activity/style_list")
    @Headers("sigUrl:sample_room/activity/style_list")
    Observable<CloudHomeStyleBean> getCloudHomeStyleList(@Query("activity_id") Long activity_id);

    //获取标签列表
    @GET("sample_room/tag_list")
    @Headers("sigUrl:sample_room/tag_list")
    Observable<CloudHomeAddLabelBean> getCloudHomeLabelList(@Query("activity_id") Long activity_id);

    //获取人员列表 -- 设计师
    @GET("sample_room/activity/designer_list")
    @Headers("sigUrl:sample_room/activity/designer_list")
    Observable<CloudHomePeopleBean> getCloudHomeDesignerList(@QueryMap Map<String, Object> map);

    //获取人员列表 -- 工匠
    @GET("sample_room/activity/artisan_list")
    @Headers("sigUrl:sample_room/activity/artisan_list")
    Observable<CloudHomePeopleBean> getCloudHomeArtisanList(@QueryMap Map<String, Object> map);

    //找商品  搭标签
    @GET("sample_room/activity/cate_list")
    @Headers("sigUrl:sample_room/activity/cate_list")
    Observable<CloudHomeTagGoodsCateBean> getTagGoodsCate(@Query("activity_id") Long activity_id);

    //找商品
    @GET("sample_room/activity/goods_list")
    @Headers("sigUrl:sample_room/activity/goods_list")
    Observable<CloudHomeTagGoodsBean> getTagGoodsList(@QueryMap Map<String, Object> map);

    //看样板房详情
    @GET("sample_room/sample_room")
    @Headers("sigUrl:sample_room/sample_room")
    Observable<CloudRoomDetailsBean> getCloudRoomDetails(@QueryMap Map<String, Object> map);

    //评论
    @GET("sample_room/evaluation/list")
    @Headers("sigUrl:sample_room/evaluation/list")
    Observable<CloudRoomCommentBean> getCloudRoomComment(@QueryMap Map<String, Object> map);

    //样板房评论点赞
    @POST("sample_room/like")
    @Headers("sigUrl:sample_room/like")
    Observable<BaseBean> cloudHomeLike(@Body Map<String, Object> map);

    ///////////////////////////////////////////样板房C/////////////////////////////////////////////////

    //获取样板房筛选条件
    @GET("sample_room/filter_condition")
    @Headers("sigUrl:sample_room/filter_condition")
    Observable<CloudHomeFilterBean> getCloudHomeFilter();

    //移除样板房
    @POST("sample_room/sample_room/remove")
    @Headers("sigUrl:sample_room/sample_room/remove")
    Observable<BaseBean> postMyCloudHomeRemove(@Body Map<String, Object> map);

    //样板房预约
    @POST("sample_room/reservation")
    @Headers("sigUrl:sample_room/reservation")
    Observable<BaseBean> postCloudHomeReserve(@Body Map<String, Object> map);

    //取消样板房预约
    @HTTP(method = "DELETE", path = "sample_room/reservation", hasBody = true)
    @Headers("sigUrl:sample_room/reservation")
    Observable<BaseBean> deleteCloudHomeReserve(@Body Map<String, Object> map);

    //样板房预约详情
    @GET("sample_room/reservation")
    @Headers("sigUrl:sample_room/reservation")
    Observable<CloudHomeReserveDetailsBean> getCloudHomeReserveDetails(@Query("reservation_id") int reservation_id);

    //预约管理详情
    @GET("sample_room/reservation/manage")
    @Headers("sigUrl:sample_room/reservation/manage")
    Observable<CloudHomeReserveManagerDetailsBean> getCloudHomeReserveManagerDetails(@Query("reservation_id") int room_id);

    //样板房收藏列表
    @GET("collection/sample_room")
    @Headers("sigUrl:collection/sample_room")
    Observable<CollectCloudHomeListBean> getCloudHomeCollectionList(@QueryMap Map<String, Object> map);

    //收藏样板房
    @POST("collection/sample_room")
    @Headers("sigUrl:collection/sample_room")
    Observable<BaseBean> postCloudHomeCollection(@Body Map<String, Object> map);

    //取消收藏样板房
    @HTTP(method = "DELETE", path = "collection/sample_room", hasBody = true)
    @Headers("sigUrl:collection/sample_room")
    Observable<BaseBean> deleteCloudHomeCollection(@Body Map<String, Object> map);

    //秒杀商品列表
    @GET("sec_kill/activity_goods/list")
    @Headers("sigUrl:sec_kill/activity_goods/list")
    Observable<SecGoodsBean> getSecGoodsList(@QueryMap Map<String, Object> map);

    //秒杀商品分类
    @GET("sec_kill/activity_goods/cate")
    @Headers("sigUrl:sec_kill/activity_goods/cate")
    Observable<SecCateBean> getSecCateList(@QueryMap Map<String, Object> map);

    //秒杀时间列表
    @GET("sec_kill/bg_activity_time_relation/list")
    @Headers("sigUrl:sec_kill/bg_activity_time_relation/list")
    Observable<SecKillTimeBean> getSecKilTimeList(@QueryMap Map<String, Object> map);

    //根据商品开团-创建订单
    @POST("order/sec_kill_info")
    @Headers("sigUrl:order/sec_kill_info")
    Observable<SpikeOrderBean> postSecOrder(@Body SecOrderPostBean bean);

    //根据商品开团-订单状态
    @GET("order/sec_kill_info")
    @Headers("sigUrl:order/sec_kill_info")
    Observable<SecOrderStatusBean> getSecOrderStatus(@Query("order_key") String order_key);

    //获取评价选项
    @GET("sample_room/evaluation")
    @Headers("sigUrl:sample_room/evaluation")
    Observable<CloudHomeEvaluateStringsBean> getCloudHomeReserveEvaluate();

    //提交样板房评价
    @POST("sample_room/evaluation")
    @Headers("sigUrl:sample_room/evaluation")
    Observable<BaseBean> postCloudHomeReserveEvaluate(@Body Map<String, Object> map);

    //获取预约时间
    @GET("sample_room/reservation_time")
    @Headers("sigUrl:sample_room/reservation_time")
    Observable<CloudHomeReserveTimeBean> getCloudHomeReserveTime(@Query("room_id") int room_id);

    //获取我的样板房预约管理列表
    @GET("sample_room/reservation/manage_list")
    @Headers("sigUrl:sample_room/reservation/manage_list")
    Observable<CloudHomeReserveManagerListBean> getCloudHomeReserveManagerModel(@QueryMap Map<String, Object> map);

    //获取我的预约列表
    @GET("sample_room/reservation/list")
    @Headers("sigUrl:sample_room/reservation/list")
    Observable<CloudHomeReserveListBean> getCloudHomeReserveListModel(@QueryMap Map<String, Object> map);

    //获取我的预约  取消原因列表
    @GET("sample_room/cancel_reason")
    @Headers("sigUrl:sample_room/cancel_reason")
    Observable<CloudHomeReserveReasonBean> getCloudHomeReserveReason();

    //营销活动店铺列表
    @GET("marketing/store_list")
    @Headers("sigUrl:marketing/store_list")
    Observable<MarketingStoreListBean> getMarketingStoreList(@QueryMap Map<String, Object> map);

    //红包中奖记录
    @GET("marketing/public_prize_log/list")
    @Headers("sigUrl:marketing/public_prize_log/list")
    Observable<MarketingUserInfoListBean> getRedEnvelopeLog(@QueryMap Map<String, Object> map);

    //领取红包
    @POST("marketing/packet_tree_activity/draw")
    @Headers("sigUrl:marketing/packet_tree_activity/draw")
    Observable<RedEnvelopeDrabBean> postRedEnvelopeGrab(@Body Map<String, Object> map);

    //红包活动详情
    @GET("marketing/packet_tree_activity/detail")
    @Headers("sigUrl:marketing/packet_tree_activity/detail")
    Observable<MarketingActivityBean> getRedEnvelopeActivity(@QueryMap Map<String, Object> map);

    //红包活动奖励列表
    @GET("marketing/user_prize_log/list")
    @Headers("sigUrl:marketing/user_prize_log/list")
    Observable<MarketingMyPrizeBean> getRedEnvelopePrize(@QueryMap Map<String, Object> map);

    //转盘中奖记录
    @GET("marketing/public_prize_log/list")
    @Headers("sigUrl:marketing/public_prize_log/list")
    Observable<MarketingUserInfoListBean> getTurntableLog(@QueryMap Map<String, Object> map);

    //转盘抽奖
    @POST("marketing/turntable_activity/draw")
    @Headers("sigUrl:marketing/turntable_activity/draw")
    Observable<TurntableDrawBean> postTurntableDraw(@Body Map<String, Object> map);

    //转盘活动
    @GET("marketing/turntable_activity/detail")
    @Headers("sigUrl:marketing/turntable_activity/detail")
    Observable<MarketingActivityBean> getTurntableActivity(@QueryMap Map<String, Object> map);

    //转盘活动奖励列表
    @GET("marketing/user_prize_log/list")
    @Headers("sigUrl:marketing/user_prize_log/list")
    Observable<MarketingMyPrizeBean> getTurntablePrize(@QueryMap Map<String, Object> map);

    //判断是否存在红包活动
    @GET("marketing/packet_tree_activity/current")
    @Headers("sigUrl:marketing/packet_tree_activity/current")
    Observable<HasMarketingActivityBean> getHasRedEnvelopeActivity(@QueryMap Map<String, Object> map);

    //金蛋中奖记录
    @GET("marketing/public_prize_log/list")
    @Headers("sigUrl:marketing/public_prize_log/list")
    Observable<MarketingUserInfoListBean> getGoldenEggLog(@QueryMap Map<String, Object> map);

    //领取金蛋
    @POST("marketing/golden_egg_activity/draw")
    @Headers("sigUrl:marketing/golden_egg_activity/draw")
    Observable<GoldenEggDrawBean> postGoldenEggDraw(@Body Map<String, Object> map);

    //金蛋活动
    @GET("marketing/golden_egg_activity/detail")
    @Headers("sigUrl:marketing/golden_egg_activity/detail")
    Observable<MarketingActivityBean> getGoldenEggActivity(@QueryMap Map<String, Object> map);

    //金蛋活动奖励列表
    @GET("marketing/user_prize_log/list")
    @Headers("sigUrl:marketing/user_prize_log/list")
    Observable<MarketingMyPrizeBean> getGoldenEggPrize(@QueryMap Map<String, Object> map);

    //判断是否存在金蛋活动
    @GET("marketing/golden_egg_activity/current")
    @Headers("sigUrl:marketing/golden_egg_activity/current")
    Observable<HasMarketingActivityBean> getHasEggActivity(@QueryMap Map<String, Object> map);

    //判断是否存在转盘活动
    @GET("marketing/turntable_activity/current")
    @Headers("sigUrl:marketing/turntable_activity/current")
    Observable<HasMarketingActivityBean> getHasTurntableActivity(@QueryMap Map<String, Object> map);

    //店铺装修-获取当前登录人品牌商分类
    @GET("store/cate_list")
    @Headers("sigUrl:store/cate_list")
    Observable<ShopDetailsGoodsBean> getShopCateList(@Query("store_id") String store_id);

    //店铺装修-根据品牌商品分类返回指定的商品列表
    @GET("goods/list_store")
    @Headers("sigUrl:goods/list_store")
    Observable<GoodsManagerListBean> getGoodsManagerList(@QueryMap Map<String, Object> map);

    //店铺装修-修改装修设定
    @PUT("store/info")
    @Headers("sigUrl:store/info")
    Observable<BaseBean> putDecorateMicro(@Body ShopDecorateMicroPostBean bean);

    //二维码
    @GET("goods/share")
    @Headers("sigUrl:goods/share")
    Observable<GoodsShareQrCodeBean> getGoodsShareQrCode(@Query("goods_id") String goods_id);

    ///////////////////////////////////////////购物车/////////////////////////////////////////////////

    //购物车列表
    @GET("trolley/list")
    @Headers("sigUrl:trolley/list")
    Observable<ShopCarBean> getShopCarList(@Query("page") int page, @Query("pagesize") int pagesize);

    //购物车数量
    @GET("trolley/info_num")
    @Headers("sigUrl:trolley/info_num")
    Observable<ShopCarNum> getShopCarNum();

    //加入购物车
    @POST("trolley/info")
    @Headers("sigUrl:trolley/info")
    Observable<BaseBean> postAddShopCar(@Body ShopCarOptionPostBean bean);

    //编辑购物车
    @PUT("trolley/info")
    @Headers("sigUrl:trolley/info")
    Observable<BaseBean> putEditShopCar(@Body ShopCarOptionPostBean bean);

    //删除购物车
    @HTTP(method = "DELETE", path = "trolley/info", hasBody = true)
    @Headers("sigUrl:trolley/info")
    Observable<BaseBean> deleteShopCar(@Body Map<String, List<Object>> map);

    //根据编码获取地区
    @GET("city")
    @Headers("sigUrl:city")
    Observable<AddressCodeBean> getRegionCode(@Query("code") String code);

    //根据商品开团-获取用户当前参团信息
    @GET("sec_kill/activity_msg/list")
    @Headers("sigUrl:sec_kill/activity_msg/list")
    Observable<SecGoodsBean> getMySecList(@QueryMap Map<String, Object> map);

    //根据商品开团-取消提醒
    @PUT("sec_kill/activity_msg")
    @Headers("sigUrl:sec_kill/activity_msg")
    Observable<BaseBean> putSecCancelRemind(@Body Map<String, Object> map);

    //根据商品开团-提醒
    @POST("sec_kill/activity_msg")
    @Headers("sigUrl:sec_kill/activity_msg")
    Observable<BaseBean> postSecRemind(@Body Map<String, Object> map);

    //秒杀商品
    @GET("sec_kill/activity_goods")
    @Headers("sigUrl:sec_kill/activity_goods")
    Observable<HomeSecKillGoodsBean> getSecKillGoods(@QueryMap Map<String, Object> map);

    //领取优惠券
    @POST("coupon/coupons")
    @Headers("sigUrl:coupon/coupons")
    Observable<GetCouponBean> postGetCoupon(@Body Map<String, String> map);

    //个人中心优惠券列表
    @GET("coupon/info")
    @Headers("sigUrl:coupon/info")
    Observable<CouponListBean> getCouponList(@Query("sort_coupon") Integer sort_coupon, @Query("page") String page, @Query("pagesize") String pagesize);

    //店铺优惠券列表
    @GET("coupon/store_coupon")
    @Headers("sigUrl:coupon/store_coupon")
    Observable<CouponBean> getShopCoupon(@Query("store_id") String store_id, @Query("goods_id") String goods_id, @Query("page") int page, @Query("pagesize") int pagesize, @Query("show_type") int show_type);

    //领取优惠券列表
    @GET("coupon/coupon_center")
    @Headers("sigUrl:coupon/coupon_center")
    Observable<CouponCenterBean> getCouponCenterModel(@QueryMap Map<String, Object> map);

    //优惠券详情
    @GET("coupon/minute")
    @Headers("sigUrl:coupon/minute")
    Observable<CouponDetailsBean> getCouponDetails(@Query("coupon_id") String coupon_id);

    //优惠券详情
    @GET("coupon/minute")
    @Headers("sigUrl:coupon/minute")
    Observable<CouponDetailsBean> getCouponDetails(@Query("coupon_id") String coupon_id, @Query("page") String page, @Query("pagesize") String pagesize);

    //商品筛选条件
    @GET("goods/sort_conditions")
    @Headers("sigUrl:goods/sort_conditions")
    Observable<GoodsListFilterBean> getGoodsListFilter(@Query("cate_id") int cate_id, @Query("cate_level") int cate_level, @Query("area_code") String area_code, @Query("position_type") String position_type);

    //获取商品列表
    @GET("goods/list_mall")
    @Headers("sigUrl:goods/list_mall")
    Observable<GoodsListBean> getGoodsList(@Query("pagesize") int pagesize, @Query("page") int page, @Query("store_id") String store_id, @Query("goods_name") String goods_name, @Query("cate_id") int cate_id, @Query("cate_level") int cate_level, @Query("position_type") String position_type);

    //获取列表
    @GET("goods/list_mall")
    @Headers("sigUrl:goods/list_mall")
    Observable<GoodsListBean> getGoodsList(@QueryMap Map<String, Object> map);

    //获取地址列表
    @GET("address/list")
    @Headers("sigUrl:address/list")
    Observable<AddressListBean> getAddressListData();

    //获取全部地区
    @GET("areas")
    @Headers("sigUrl:areas")
    Observable<NewCityBeanModel> getAddressAreas();

    //地区选择
    @GET("areas")
    @Headers("sigUrl:areas")
    Observable<RegionChooseBean> getRegionData();

    //获取下级地区
    @GET("areas/{id}/children")
    @Headers("sigUrl:areas/{id}/children")
    Observable<CityListChildrenBean> getCityChildrenData(@retrofit2.http.Path("id") String id);

    //删除地址
    @DELETE("address/info")
    @Headers("sigUrl:address/info")
    Observable<BaseBean> deleteAddress(@Query("address_id") String address_id);

    //获取城市列表
    @GET("areas/cities")
    @Headers("sigUrl:areas/cities")
    Observable<CityListBean> getCityListData(@Query("city") String city);

    //新增地址 + 编辑地址
    @Headers("sigUrl:address/info")
    @POST("address/info")
    Observable<BaseBean> postAddressAdd(@Body AddressAddBean bean);

    /**
     * Edits an address with PUT address/info, the same path and AddressAddBean body type that
     * postAddressAdd sends with POST. One bean class serves both calls, and the verb alone selects
     * create or update. deleteAddress uses the same path again with DELETE and an address_id query
     * parameter instead of a body.
     */
    @Headers("sigUrl:address/info")
    @PUT("address/info")
    Observable<BaseBean> putAddressEdit(@Body AddressAddBean bean);

    //绑定极光推送id
    @PUT("utils/jiguang/{jiguang_id}")
    @Headers("sigUrl:utils/jiguang/{jiguang_id}")
    Observable<BaseBean> BindJiGUANG(@retrofit2.http.Path("jiguang_id") String jiguang_id);
}
