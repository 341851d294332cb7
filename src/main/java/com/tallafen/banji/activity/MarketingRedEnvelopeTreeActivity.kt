/*
 * Runs a marketing "red envelope tree" draw screen. Startup asks the presenter for the activity's
 * data, for the invite code and for the winners log, and the winners log feeds a scrolling
 * marquee. Tapping the tree locks further taps and requests a grab. On success the result is
 * stored, the tree springs out of shape and back, and on settling a sound plays and three envelope
 * drop animations start. The end of the third animation opens the result dialog, whose callback
 * unlocks taps. isRadEnvelopeTouch and redEnvelopeDrabData are the state shared across this
 * request-animation-dialog chain.
 */
package com.tallafen.banji.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import butterknife.OnClick

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingMyPrizeBean
import com.tallafen.banji.bean.MarketingPrizeList
import com.tallafen.banji.bean.MarketingUserInfo
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.RedEnvelopeDrabBean
import com.tallafen.banji.bean.RedEnvelopeDrabData
import com.tallafen.banji.contract.MarketingRedEnvelopeTreeContract
import com.tallafen.banji.presenter.MarketingRedEnvelopeTreePresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.MarketingMyPrizeBottomDialog
import com.tallafen.banji.widget.MarketingTreeHelpDialog
import com.tallafen.banji.widget.PrizeSuccessDialog
import com.tallafen.banji.widget.PrizeTreeSuccessDialog
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_marketing_red_envelope_tree.*

import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class MarketingRedEnvelopeTreeActivity :BaseActivity<MarketingRedEnvelopeTreeContract.MarketingRedEnvelopeTreePresenter>()
    ,MarketingRedEnvelopeTreeContract.MarketingRedEnvelopeTreeView<MarketingRedEnvelopeTreeContract.MarketingRedEnvelopeTreePresenter>{

    companion object {
        /**
         * Puts the id under the same key that initData reads back, so the two key strings must
         * stay identical.
         */
        fun intentActivity(context:Context, activityId:Long){
            val intent = Intent(context, MarketingRedEnvelopeTreeActivity::class.java)
            intent.putExtra("MARKETING_ACTIVITY_ID_KEY", activityId)
            context.startActivity(intent)
        }
    }

    /**
     * Stays 0 when the launching intent carries no id, because 0L is the default passed to
     * getLongExtra.
     */
    private var activityId = 0L
    private val prizeTreeSuccessDialog by lazy { PrizeTreeSuccessDialog(this@MarketingRedEnvelopeTreeActivity) }
    private val marketingTreeHelpDialog by lazy { MarketingTreeHelpDialog(this@MarketingRedEnvelopeTreeActivity) }
    private val marketingMyPrizeBottomDialog by lazy { MarketingMyPrizeBottomDialog(this@MarketingRedEnvelopeTreeActivity) }

    private var cUserId = 0L //c_user_id
    /**
     * Lazy, so the preference is read on first use in getPrizeBean rather than at construction.
     */
    private val userPhone by lazy { SharePreferencesUtil.getString(this@MarketingRedEnvelopeTreeActivity,"USER_PHONE") }
    /**
     * Null until redEnvelopeActivitySuccess runs, so myPrizeClick does nothing before the activity
     * data arrives.
     */
    private var redEnvelopePrizeList:List<MarketingPrizeList>? = null
    private lateinit var redEnvelopeMyPrize:List<MarketingPrizeList>
    /**
     * Assigned only in redEnvelopeGrabSuccess and read by the third animator's end listener and by
     * getPrizeBean. Those readers run only after a successful grab has started the animation.
     */
    private lateinit var redEnvelopeDrabData:RedEnvelopeDrabData
    /**
     * Marquee pages, each holding up to three winner lines. New pages are appended on every
     * formatTextMarquee call.
     */
    private var textMarquee:MutableList<String> = mutableListOf()
    private var formatDescription = ""
    /**
     * Starts at 999 so taps are allowed before the server count arrives. 0 blocks draws with a
     * toast, and -1 hides the counter group.
     */
    private var remainingRadEnvelopeDrawNum = 999

    private var particleSystem: ParticleSystem? = null
    /**
     * True while a draw is in progress. Tree taps are ignored while it is set, and the
     * placeholder's touch listener returns it to consume touches.
     */
    private var isRadEnvelopeTouch = false

    /**
     * One animator set per falling envelope view. Each set is built on first use and restarted
     * afterwards.
     */
    private val treeAnimatorSet1 = AnimatorSet()
    private lateinit var objectScaleXAnimation1:ObjectAnimator
    private lateinit var objectScaleYAnimation1:ObjectAnimator
    private lateinit var objectAlphaAnimation1:ObjectAnimator
    private lateinit var objectEndAlphaAnimation1:ObjectAnimator
    private lateinit var objectTranslationAnimation1:ObjectAnimator

    private val treeAnimatorSet2 = AnimatorSet()
    private lateinit var objectScaleXAnimation2:ObjectAnimator
    private lateinit var objectScaleYAnimation2:ObjectAnimator
    private lateinit var objectAlphaAnimation2:ObjectAnimator
    private lateinit var objectEndAlphaAnimation2:ObjectAnimator
    private lateinit var objectTranslationAnimation2:ObjectAnimator

    private val treeAnimatorSet3 = AnimatorSet()
    private lateinit var objectScaleXAnimation3:ObjectAnimator
    private lateinit var objectScaleYAnimation3:ObjectAnimator
    private lateinit var objectAlphaAnimation3:ObjectAnimator
    private lateinit var objectEndAlphaAnimation3:ObjectAnimator
    private lateinit var objectTranslationAnimation3:ObjectAnimator

    private lateinit var treeAnimationX: SpringAnimation
    private lateinit var treeAnimationY: SpringAnimation

    /**
     * Created on first access, which is the load call in initListener. It plays on the legacy
     * system stream with up to 10 simultaneous streams.
     */
    private val soundPool: SoundPool by lazy {
        //音效流类型设置
        val attr = AudioAttributes.Builder()
        attr.setLegacyStreamType(AudioManager.STREAM_SYSTEM)
        SoundPool.Builder()
            .setMaxStreams(10)
            .setAudioAttributes(attr.build())
            .build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_marketing_red_envelope_tree
    }

    override fun initView() {
        // The marquee text is 30px converted to sp. Each page slides in 300ms and then stays still
        // for 5000ms.
        tv_red_envelope_vs.setTextStyle(
            DisplayUtils.px2sp(this@MarketingRedEnvelopeTreeActivity,30f),0,
            ContextCompat.getColor(this@MarketingRedEnvelopeTreeActivity,R.color.cl_FFFFFF))
        tv_red_envelope_vs.setAnimTime(300)
        tv_red_envelope_vs.setTextStillTime(5000)
        Glide.with(this@MarketingRedEnvelopeTreeActivity).load(R.drawable.finger_tree).into(iv_finger_anim)
    }

    override fun initData() {
        // The presenter must exist and know the activity id before the three requests below are
        // issued.
        presenter = MarketingRedEnvelopeTreePresenter(this@MarketingRedEnvelopeTreeActivity)
        activityId = intent.getLongExtra("MARKETING_ACTIVITY_ID_KEY",0L)
        presenter.setActivityId(activityId)
        presenter.getRedEnvelopeActivity()
        presenter.postInviteCode()
        presenter.getRedEnvelopeLog()
    }

    override fun initListener() {
        super.initListener()
        // Both outcomes release the tap lock, so a new draw becomes possible only after the result
        // dialog reports back.
        prizeTreeSuccessDialog.prizeTreeSuccessClick {
            if(it==-1){
                redEnvelopeGrabError()
            }else{
                redEnvelopeUnGrabSuccess()
            }
        }
        // Returning true consumes the event, so the placeholder swallows touches only while a draw
        // runs.
        view_red_envelope_placeholder.setOnTouchListener { _, _ ->
            isRadEnvelopeTouch
        }

        //底部动画结束回调监听 弹窗
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        treeAnimatorSet3.addListener(object : Animator.AnimatorListener{
            // The third set ends last among the envelope animations' starts and drives the dialog.
            // A successful grab shows the prize mapped by getPrizeBean, and anything else shows
            // the type -1 dialog.
            override fun onAnimationEnd(animation: Animator?) {
                if(redEnvelopeDrabData.success){
                    prizeTreeSuccessDialog.prizeShow(this@MarketingRedEnvelopeTreeActivity.getPrizeBean())
                }else{
                    if(!redEnvelopeDrabData.success) {
                        prizeTreeSuccessDialog.prizeShow(PrizeSuccessDialog.PrizeBean(prizeType = -1))
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })

        // Selecting an item swaps the bottom dialog for the help dialog, filled with fixed prize
        // rules that include the app name.
        marketingMyPrizeBottomDialog.itemClick {
            marketingMyPrizeBottomDialog.dismiss()
            val description = "\"1，奖品分为实物奖品，现金红包奖品以及优惠券奖品\n" +
                    "2，实物奖品联系线下工作人员进行兑换，现金红包会直接打入${getString(R.string.app_name)}钱包账户可下载${getString(R.string.app_name)}APP进行提现，优惠券直接打入绑定${getString(R.string.app_name)}账户，可在购买对应店铺商品时进行订单金额抵扣\n" +
                    "3，所有奖品的皆有兑奖时效性，实物奖品以线下工作人员回复为准；现金红包实时到账；优惠券的时效性可登录${getString(R.string.app_name)}APP--我的优惠券查看\n" +
                    "4，法律允许的范围内，本次活动最终解释权归活动发起者所有"
            marketingTreeHelpDialog.description = description
            marketingTreeHelpDialog.helpString = "奖品说明"
            marketingTreeHelpDialog.show()
        }

        // Loaded once here, and the tree animation later plays sample id 1.
        soundPool.load(this@MarketingRedEnvelopeTreeActivity, R.raw.red_envelope_music,1)
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->

        }
    }

    /**
     * Window focus is a point where the konfetti view has a measured width, which the emitter
     * position needs. Repeated focus changes do not rebuild the emitter because of the null check
     * in initKonfettiAnim.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        initKonfettiAnim()
    }

    //初始化撒花动画
    private fun initKonfettiAnim(){
        if(particleSystem==null){
            particleSystem = view_red_envelope_konfetti.build()
                .addColors(
                    ContextCompat.getColor(this@MarketingRedEnvelopeTreeActivity,R.color.cl_F2A2C0),
                    ContextCompat.getColor(this@MarketingRedEnvelopeTreeActivity,R.color.cl_F9DC28),
                    ContextCompat.getColor(this@MarketingRedEnvelopeTreeActivity,R.color.cl_C84176),
                    ContextCompat.getColor(this@MarketingRedEnvelopeTreeActivity,R.color.cl_F39833),
                    ContextCompat.getColor(this@MarketingRedEnvelopeTreeActivity,R.color.cl_3B4B9E),
                    ContextCompat.getColor(this@MarketingRedEnvelopeTreeActivity,R.color.cl_AC788A))
                .setDirection(0.0, 180.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(1000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(Size(10, 5f))
                .setPosition(0f, view_red_envelope_konfetti.width.toFloat(), -50f, -50f)
        }
    }

    //初始化红包树摇摆动画
    private fun startRadEnvelopeTreeAnim(){
        initRedEnvelopeTreeAnim()
    }

    private fun redEnvelopeUnGrabSuccess(){
        setRedEnvelopeControllable()
    }

    /**
     * Called by the presenter when a grab fails. It unlocks taps the same way the dialog callback
     * does.
     */
    override fun redEnvelopeGrabError(){
        setRedEnvelopeControllable()
    }

    private fun setRedEnvelopeUncontrollable(){
        isRadEnvelopeTouch = true
    }

    private fun setRedEnvelopeControllable(){
        isRadEnvelopeTouch = false
    }

    @OnClick(R.id.tv_marketing_activity_help)
    fun activityHelpClick(){
        marketingTreeHelpDialog.description = formatDescription
        marketingTreeHelpDialog.helpString = "活动说明"
        marketingTreeHelpDialog.show()
    }

    @OnClick(R.id.iv_marketing_back)
    fun onBack(){
        onBackPressed()
    }

    @OnClick(R.id.tv_my_prize)
    fun myPrizeClick(){
        redEnvelopePrizeList?.let { showRedEnvelopePrizeDialog(1, it) }
    }

    @OnClick(R.id.tv_my_prize_list)
    fun myPrizeListClick(){
        presenter.getRedEnvelopePrize()
    }

    @OnClick(R.id.iv_red_envelope_tree)
    fun onRedEnvelopeTree(){
        // The count check comes before the lock check, so the out-of-draws toast appears even
        // while a draw is running.
        if(remainingRadEnvelopeDrawNum==0){
            ToastUtils.showCenter(this@MarketingRedEnvelopeTreeActivity,"剩余抽奖次数不足")
            return
        }
        if(isRadEnvelopeTouch) return
        // Locking before the request stops repeated taps from sending several grabs before the
        // first answers.
        setRedEnvelopeUncontrollable()
        presenter.postRedEnvelopeGrab()
    }

    /**
     * -1 hides the counter group. Any other value shows the group and the number, and visibility
     * is changed only when it differs.
     */
    private fun setRemainingEggDrawNum(num:Int){
        remainingRadEnvelopeDrawNum = num
        if(remainingRadEnvelopeDrawNum==-1){
            if(group_marketing_red_envelope.visibility== View.VISIBLE){
                group_marketing_red_envelope.visibility= View.GONE
            }
        }else{
            if(group_marketing_red_envelope.visibility== View.GONE){
                group_marketing_red_envelope.visibility= View.VISIBLE
            }
            tv_remaining_red_envelope_num.text = remainingRadEnvelopeDrawNum.toString()
        }
    }

    private fun initRedEnvelopeTreeAnim(){
        // The springs and their end listener are created once, so repeated draws do not stack
        // listeners.
        if(!::treeAnimationX.isInitialized) {
            treeAnimationX = SpringAnimation(iv_red_envelope_tree, SpringAnimation.SCALE_X, 1.1f)
            treeAnimationY = SpringAnimation(iv_red_envelope_tree, SpringAnimation.SCALE_Y, 0.9f)
            treeAnimationX.spring.stiffness = SpringForce.STIFFNESS_LOW //设置刚度
            // A damping ratio of 0.3 with low stiffness makes the scale overshoot and wobble
            // instead of settling directly.
            treeAnimationX.spring.dampingRatio = 0.3f
            treeAnimationY.spring.stiffness = SpringForce.STIFFNESS_LOW//设置刚度
            treeAnimationY.spring.dampingRatio = 0.3f
            //弹簧动画播放API 不要使用setDuration 来设置动画的持续的时间， 这与弹簧系统的真实性背道而驰。要让springAnimation看起来更真实
            treeAnimationY.addEndListener { animation, canceled, value, velocity ->
                if(value==1.0f){
                    soundPool.play(1, 1f, 1f, 0, 0, 1f)
                    initRedEnvelopeAnim1(iv_red_envelope_anim_01,300f)
                    Handler().postDelayed({
                        initRedEnvelopeAnim2(iv_red_envelope_anim_02,300f)
                    },300)
                    Handler().postDelayed({
                        initRedEnvelopeAnim3(iv_red_envelope_anim_03,100f)
                    },100)
                }
            }
        }
        // Targets are reset each draw because the delayed block below leaves them at 1.
        treeAnimationX.spring.finalPosition = 1.1f
        treeAnimationY.spring.finalPosition = 0.9f
        treeAnimationX.start()
        treeAnimationY.start()
        // After 100ms of squashing (X toward 1.1, Y toward 0.9), both springs are retargeted to 1.
        // This makes the tree snap back, and that return fires the end listener.
        Handler().postDelayed({
            treeAnimationX.spring.finalPosition = 1f
            treeAnimationY.spring.finalPosition = 1f
            treeAnimationY.start()
            treeAnimationX.start()
        },100)
    }

    private fun initRedEnvelopeAnim1(redEnvelopeView: ImageView, distance:Float){
        // The animators bind the view and distance of the first call. Later calls only restart the
        // same set.
        if(!::objectEndAlphaAnimation1.isInitialized){
            objectTranslationAnimation1 = ObjectAnimator.ofFloat(redEnvelopeView,"translationY",0f,distance)
            objectScaleXAnimation1 = ObjectAnimator.ofFloat(redEnvelopeView,"ScaleX",1f,1.5f)
            objectScaleYAnimation1 = ObjectAnimator.ofFloat(redEnvelopeView,"ScaleY",1f,1.5f)
            objectAlphaAnimation1 = ObjectAnimator.ofFloat(redEnvelopeView,"alpha",0f,1f)
            objectEndAlphaAnimation1 = ObjectAnimator.ofFloat(redEnvelopeView,"alpha",1f,0f)
            objectTranslationAnimation1.duration = 800
            objectScaleXAnimation1.duration = 800
            objectScaleYAnimation1.duration = 800
            objectAlphaAnimation1.duration = 400
            objectEndAlphaAnimation1.duration = 400

            // The drop to distance, the 1.5x scale and the 400ms fade-in run together. The 400ms
            // fade-out follows the 800ms drop, so one run lasts 1200ms, all under an accelerating
            // curve.
            treeAnimatorSet1.interpolator = AccelerateInterpolator()
            //加入动画组合列表
            treeAnimatorSet1.play(objectTranslationAnimation1).with(objectScaleXAnimation1).with(objectScaleYAnimation1)
                .with(objectAlphaAnimation1).before(objectEndAlphaAnimation1)
        }
        treeAnimatorSet1.start()
    }

    private fun initRedEnvelopeAnim2(redEnvelopeView: ImageView, distance:Float){
        if(!::objectEndAlphaAnimation2.isInitialized){
            objectTranslationAnimation2 = ObjectAnimator.ofFloat(redEnvelopeView,"translationY",0f,distance)
            objectScaleXAnimation2 = ObjectAnimator.ofFloat(redEnvelopeView,"ScaleX",1f,1.5f)
            objectScaleYAnimation2 = ObjectAnimator.ofFloat(redEnvelopeView,"ScaleY",1f,1.5f)
            objectAlphaAnimation2 = ObjectAnimator.ofFloat(redEnvelopeView,"alpha",0f,1f)
            objectEndAlphaAnimation2 = ObjectAnimator.ofFloat(redEnvelopeView,"alpha",1f,0f)
            objectTranslationAnimation2.duration = 800
            objectScaleXAnimation2.duration = 800
            objectScaleYAnimation2.duration = 800
            objectAlphaAnimation2.duration = 500
            objectEndAlphaAnimation2.duration = 500

            // Identical to the first envelope except the fades take 500ms, so one run lasts 800 +
            // 500 = 1300ms.
            treeAnimatorSet2.interpolator = AccelerateInterpolator()
            //加入动画组合列表
            treeAnimatorSet2.play(objectTranslationAnimation2).with(objectScaleXAnimation2).with(objectScaleYAnimation2)
                .with(objectAlphaAnimation2).before(objectEndAlphaAnimation2)
        }
        treeAnimatorSet2.start()
    }

    private fun initRedEnvelopeAnim3(redEnvelopeView: ImageView, distance:Float){
        if(!::objectEndAlphaAnimation3.isInitialized){
            objectTranslationAnimation3 = ObjectAnimator.ofFloat(redEnvelopeView,"translationY",0f,distance)
            objectScaleXAnimation3 = ObjectAnimator.ofFloat(redEnvelopeView,"ScaleX",1f,1.2f)
            objectScaleYAnimation3 = ObjectAnimator.ofFloat(redEnvelopeView,"ScaleY",1f,1.2f)
            objectAlphaAnimation3 = ObjectAnimator.ofFloat(redEnvelopeView,"alpha",0f,1f)
            objectEndAlphaAnimation3 = ObjectAnimator.ofFloat(redEnvelopeView,"alpha",1f,0f)
            objectTranslationAnimation3.duration = 800
            objectScaleXAnimation3.duration = 800
            objectScaleYAnimation3.duration = 800
            objectAlphaAnimation3.duration = 400
            objectEndAlphaAnimation3.duration = 400

            // Scales only to 1.2. This set starts at 100ms and ends at 100 + 1200 = 1300ms, which
            // opens the dialog while envelope 2 (300 + 1300 = 1600ms) is still fading.
            treeAnimatorSet3.interpolator = AccelerateInterpolator()
            //加入动画组合列表
            treeAnimatorSet3.play(objectTranslationAnimation3).with(objectScaleXAnimation3).with(objectScaleYAnimation3)
                .with(objectAlphaAnimation3).before(objectEndAlphaAnimation3)
        }
        treeAnimatorSet3.start()
    }

    override fun redEnvelopeActivitySuccess(marketingActivityBean: MarketingActivityBean) {
        val dataBean = marketingActivityBean.data
        setRemainingEggDrawNum(dataBean.remain_num)
        redEnvelopePrizeList = dataBean.prize_list
        // The server marks line breaks with '#', so "a#b" becomes "a" and "b" on two lines.
        formatDescription = dataBean.description.replace("#","\n")
    }

    override fun redEnvelopeGrabSuccess(redEnvelopeDrabBean: RedEnvelopeDrabBean) {
        // Stored before the animation starts because the third animator's end listener reads it.
        // The server's remain_num then overwrites the local decrement.
        redEnvelopeDrabData = redEnvelopeDrabBean.data
        remainingRadEnvelopeDrawNum -= 1
        setRemainingEggDrawNum(redEnvelopeDrabData.remain_num)
        startRadEnvelopeTreeAnim()
    }

    override fun redEnvelopeLogSuccess(marketingUserInfoListBean: MarketingUserInfoListBean) {
        val dataBean = marketingUserInfoListBean.data
        // An empty log leaves the marquee untouched.
        if(dataBean.prize_list.isNotEmpty()){
            tv_red_envelope_vs.visibility = View.VISIBLE
            tv_red_envelope_vs.setTextList(formatTextMarquee(dataBean.prize_list))
        }
    }

    override fun redEnvelopePrizeSuccess(marketingMyPrizeBean: MarketingMyPrizeBean) {
        redEnvelopeMyPrize = marketingMyPrizeBean.data.prize_list  //弹窗的数据
        // dialogType 0 shows the user's own prizes from the server, while myPrizeClick passes 1
        // with the activity's prize list.
        showRedEnvelopePrizeDialog(0,redEnvelopeMyPrize)
    }

    private fun showRedEnvelopePrizeDialog(dialogType:Int, prizeList:List<MarketingPrizeList>){
        marketingMyPrizeBottomDialog.dialogType = dialogType
        marketingMyPrizeBottomDialog.setPrizeData(prizeList)
        marketingMyPrizeBottomDialog.show()
    }

    //获取游戏结果
    fun getPrizeBean(): PrizeSuccessDialog.PrizeBean {
        // Maps the server prize_type to the dialog's type. 1 becomes 2 with phone and fixed icon,
        // 2 becomes 1 with phone, 3 becomes 0 with the name only, and any other value becomes -1,
        // the same as a failed grab.
        return when(redEnvelopeDrabData.prize_type){
            1-> PrizeSuccessDialog.PrizeBean(
                phone = userPhone,
                prizeType = 2,
                prizeName = redEnvelopeDrabData.prize_name,
                prizeIcon = "https://images.example/wx_xcx/system/xcx_258.jpg")
            2->PrizeSuccessDialog.PrizeBean(
                phone = userPhone,
                prizeType = 1,
                prizeName = redEnvelopeDrabData.prize_name
            )
            3->PrizeSuccessDialog.PrizeBean(prizeType = 0,prizeName = redEnvelopeDrabData.prize_name)
            else->PrizeSuccessDialog.PrizeBean(prizeType = -1)
        }
    }

    /**
     * Groups three lines per page. For 7 winners, indexes 2 and 5 close pages of three, and the
     * last index closes a page of one.
     */
    private fun formatTextMarquee(userInfoList:List<MarketingUserInfo>) : List<String>{
        val sb = StringBuffer()
        var endI = 0
        userInfoList.forEachIndexed { index, marketingUserInfo ->
            sb.append(formatUserStr(marketingUserInfo.phone,marketingUserInfo.prize_name)).append("\n")
            endI = index + 1
            // endI is the count of entries processed so far. A multiple of 3 flushes a full page.
            if(endI % 3 == 0) {
                textMarquee.add(sb.toString())
                sb.delete(0, sb.length)
            }
            // Flushes the leftover lines at the end of the list. The non-multiple check avoids
            // adding an empty page when the last page was already flushed.
            if(endI == userInfoList.size && endI % 3 != 0){
                //如果是取到线下的最后一个 并且不是3的倍数
                textMarquee.add(sb.toString())
                sb.delete(0, sb.length)
            }
        }
        return textMarquee
    }

    private fun formatUserStr(phone:String,prize:String): String {
        // A blank phone or prize yields an empty string, which still adds a bare line break to the
        // page.
        if(phone.isBlank()) return ""
        if(prize.isBlank()) return ""
        // Prizes longer than 6 characters keep the first 5 plus "...", so "ABCDEFGH" becomes
        // "ABCDE...".
        var prizeName = if(prize.length>6) prize.replaceRange(5,prize.length,"...") else prize
        // The phone must have at least 7 characters, since characters 3 to 6 are masked. For
        // example, "12345678901" becomes "123****8901".
        return "用户 " + phone.replaceRange(3,7,"****") + "    获得    " + prizeName
    }

    override fun onResume() {
        super.onResume()
        // The marquee scrolls only while the screen is in the foreground, and onPause stops it.
        tv_red_envelope_vs.startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        tv_red_envelope_vs.stopAutoScroll()
    }

    override fun onDestroy() {
        // Frees the loaded sounds before the activity is torn down.
        soundPool.release()
        super.onDestroy()
    }
}
