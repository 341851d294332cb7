/*
 * Runs a seven-egg prize screen. The presenter loads the activity details, the prize log and the
 * remaining draw count. Tapping an unbroken egg asks the presenter for a draw, and the result
 * comes back through the view callbacks. A successful result swings a hammer over the chosen egg,
 * then breaks it with a frame animation, confetti, star particles and a sound, and two seconds
 * later shows a success or failure dialog. Closing that dialog releases the draw lock, and once
 * all seven eggs are broken it restores the board. One main-thread Handler runs either a
 * two-minute touch check or a five-second shake loop, never both, because each scheduling call
 * first clears every pending message.
 */
package com.tallafen.banji.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.tallafen.banji.R
import com.tallafen.banji.adapter.PrizeShowAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.GoldenEggDrawBean
import com.tallafen.banji.bean.GoldenEggDrawData
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingActivityData
import com.tallafen.banji.bean.MarketingUserInfo
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.MarketingUserInfoListData
import com.tallafen.banji.contract.MarketingGoldenEggContract
import com.tallafen.banji.presenter.MarketingGoldenEggPresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.MarketingHelpDialog
import com.tallafen.banji.widget.PrizeErrorDialog
import com.tallafen.banji.widget.PrizeSuccessDialog
import com.tallafen.banji.widget.VerticalScrollTextView
import com.plattysoft.leonids.ParticleSystem

import kotlinx.android.synthetic.main.activity_marketing_golden_egg.*

import me.jessyan.autosize.internal.CustomAdapt

import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 *   营销金蛋界面
 *
 **/
class MarketingGoldenEggActivity : BaseActivity<MarketingGoldenEggContract.MarketingGoldenEggPresenter>(), MarketingGoldenEggContract.MarketingGoldenEggView<MarketingGoldenEggContract.MarketingGoldenEggPresenter>, View.OnClickListener, CustomAdapt {

    //彩带动画
    lateinit var particleSystem: nl.dionsegijn.konfetti.ParticleSystem

    //营销活动id
    private var activityId: Long = 0

    //全局动画锤
    private lateinit var animatorSet: AnimatorSet
    /**
     * Hammer swing used for a real draw. It is recreated on every draw in startRotationXAnim.
     */
    private lateinit var animator: ObjectAnimator
    /**
     * Hammer swing and egg shake used by the idle shake loop. Both are rebuilt on every call to
     * startEggTranslate and are combined in animatorSet.
     */
    private lateinit var hummerAnimator: ObjectAnimator
    private lateinit var eggAnimator: ObjectAnimator

    //蛋列表位置索引
    private var eggIndex = 0

    //金蛋敲碎粒子效果
    lateinit var ayakaParticleSystem1: ParticleSystem
    /**
     * Same settings as ayakaParticleSystem1 and a different star drawable. The two emit together
     * so both colours of stars mix.
     */
    lateinit var ayakaParticleSystem2: ParticleSystem

    /**
     * A single breaking-egg frame animation, loaded once in initBrokenEggAnim. Each egg that
     * breaks is given this same instance.
     */
    var animationDrawable: AnimationDrawable? = null

    /**
     * Set by goldenEggDrawSuccess before the break animation starts. It is read later, when the
     * delayed dialog runs and when getPrizeBean runs.
     */
    lateinit var goldenEggDrawData: GoldenEggDrawData

    //奖品展示Adapter
    private val prizeShowAdapter: PrizeShowAdapter by lazy {
        // Created on first access, which is when initView assigns it to the prize RecyclerView.
        PrizeShowAdapter(this)
    }

    //奖品领取成功弹窗
    val prizeSuccessDialog: PrizeSuccessDialog by lazy {
        // Its click callback is set in initListener and calls eggDrawSuccess. That unlocks the
        // eggs and may reset the board.
        PrizeSuccessDialog(this)
    }

    //奖品领取失败弹窗
    val prizeErrorDialog: PrizeErrorDialog by lazy {
        // Closing this dialog also goes through eggDrawSuccess, so a failed prize still counts as
        // a broken egg.
        PrizeErrorDialog(this)
    }

    //活动说明
    private val marketingHelpDialog: MarketingHelpDialog by lazy {
        // Its help text is set in initView and its description when the activity data arrives.
        MarketingHelpDialog(this)
    }

    //滚动字符串列表
    private val textMarquee: MutableList<String> = ArrayList()

    //剩余碎蛋次数 默认为999次 -1 为活动结束 0为 打蛋次数不足
    private var remainingEggDrawNum = 999

    //音效
    private val soundPool: SoundPool by lazy {
        // From API 21 the pool allows up to ten streams on the legacy system stream type. Older
        // devices get one music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val mAttr: AudioAttributes.Builder = AudioAttributes.Builder()
            mAttr.setLegacyStreamType(AudioManager.STREAM_SYSTEM)
            SoundPool.Builder().setMaxStreams(10).setAudioAttributes(mAttr.build()).build()
        } else SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    }

    //用户手机号
    private val userPhone: String by lazy {
        // Read once on first access. The masking at its use sites needs at least 7 characters,
        // because replaceRange(3, 7) fails on shorter strings.
        SharePreferencesUtil.getString(this, "USER_PHONE")
    }

    //handler处理
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->

        when (msg.what) {
            // Touch check, while logged in: a touch in the last two minutes re-arms the check and
            // clears the flag. With no touch, signOut runs and starts the shake loop. While logged
            // out, the check only clears the flag and does not re-arm.
            HANDLER_WHAT_KEY -> {
                if (isUserLogin){//用户已登录
                    if (isUserTouch){
                        //用户最后触碰时间在 2分钟内
                        startCheckUserTouchHandler()
                        isUserTouch = false
                    }else{
                        //用户已登录并且超过两分钟未触发活动则重置活动页面
                        signOut()
                    }
                }else{
                    isUserTouch = false
                }
               true
            }
            // Shake tick, only while logged out. Any value from 0 to 100 taken mod 7 picks an egg
            // index from 0 to 6. For example, 100 % 7 = 2 picks the third egg. A broken egg skips
            // this tick and waits another five seconds.
            HANDLER_EGG_ANIM_WHAT_KEY -> {
                if (!isUserLogin) {
                    val randomInt = IntRange(0, 100).random()
                    val index: Int = randomInt % 7
                    if (eggViewList[index].isBroken) {
                        startEggShakeAnimHandler()
                    } else {
                        startEggTranslate(eggViewList[index].eggView)
                    }
                }
                true
            }
            else -> {
                true
            }
        }
    })

    //最后触碰时间在 2分钟内 默认为false
    private var isUserTouch = false

    //用户登录状态 默认未登录 false, 登录 true
    private var isUserLogin = false

    //剩余数量
    private var remainingEggNum = 7
    /**
     * True from the tap that sends a draw until its dialog is closed or the draw fails. While
     * true, further taps are ignored and the placeholder's touch listener consumes touches.
     */
    private var isEggTouch = false

    //奖品弹窗延时
    private val prizeDialogHandler = Handler(Looper.getMainLooper())

    //金蛋view列表
    private val eggViewList: ArrayList<EggViewBean> by lazy {
        // Created on first access, after the layout is set. eggId runs from 1 to 7 and maps to
        // list index eggId - 1.
        arrayListOf(
            EggViewBean(1, findViewById(R.id.iv_egg_1)),
            EggViewBean(2, findViewById(R.id.iv_egg_2)),
            EggViewBean(3, findViewById(R.id.iv_egg_3)),
            EggViewBean(4, findViewById(R.id.iv_egg_4)),
            EggViewBean(5, findViewById(R.id.iv_egg_5)),
            EggViewBean(6, findViewById(R.id.iv_egg_6)),
            EggViewBean(7, findViewById(R.id.iv_egg_7))
        )
    }

    /**
     * Sets the marquee to animate for 300 ms and hold each page for 5 s. It attaches the
     * horizontal prize list and prepares the break and star effects. Confetti waits for window
     * focus.
     */
    override fun initView() {
        tv_vs.setTextStyle(DisplayUtils.px2dp(this, 20f), Gravity.NO_GRAVITY,  ContextCompat.getColor(this, R.color.cl_FFFFFF))
        tv_vs.setAnimTime(300)
        tv_vs.setTextStillTime(5000)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_prize_list.layoutManager = layoutManager
        rv_prize_list.adapter = prizeShowAdapter
        marketingHelpDialog.helpString = "活动说明"

        initBrokenEggAnim()
        initAyakaAnim()
    }

    /**
     * Confetti is built here rather than in initView because viewKonfetti.width is 0 until the
     * view has been laid out. It sets the emitter's x span.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        initKonfettiAnim()
    }

    /**
     * The presenter must exist and hold the activity id before the three requests go out. Their
     * results return through goldenEggActivitySuccess, goldenEggLogSuccess and the draw callbacks.
     */
    override fun initData() {
        presenter = MarketingGoldenEggPresenter(this)

        // The id is missing only if the screen was not opened through intentActivity. In that case
        // it falls back to 0.
        activityId = intent.getLongExtra("MARKETING_ACTIVITY_ID_KEY", 0)
        presenter.setActivityId(activityId)
        //查询活动
        presenter.getGoldenEggActivity()
        //提交邀请码
        presenter.postInviteCode()
        //查询用户活动开蛋次记录
        presenter.getGoldenEggLog()

        // The phone is masked from index 3 to 7. For example, "13812345678" becomes "138****5678".
        tv_egg_user_phone.text = userPhone.replaceRange(3, 7, "****")
    }

    /**
     * Each egg view carries its own EggViewBean as its tag, so onClick can recover the egg from
     * the clicked view.
     */
    override fun initListener() {
        super.initListener()

        //绑定点击事件
        eggViewList.forEach {
            it.eggView.tag = it
            it.eggView.setOnClickListener(this)
        }
        //加载音效
        soundPool.load(this, R.raw.egg_draw_sound, 1) //加载音效
        soundPool.setOnLoadCompleteListener { _, _, _ -> }

        //屏蔽金蛋点击
        view_egg_placeholder.setOnTouchListener { _, _ ->
            isEggTouch
        }

        //奖品弹窗点击
        prizeSuccessDialog.prizeSuccessClick {
            // A success dialog and a failure dialog both end the draw the same way.
            eggDrawSuccess()
        }
        prizeErrorDialog.prizeErrorClick {
            eggDrawSuccess()
        }
    }

    /**
     * 检测用户最后触碰时间是否在2分钟内
     */
    private fun startCheckUserTouchHandler() {
        //清除handler所有消息
        mHandler.removeCallbacksAndMessages(null)
        //检测用户不触摸屏幕时间 > 2分钟
        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_KEY, HANDLER_TIME_KEY)
    }

    /**
     * 金蛋抖动倒计时 5秒后触发抖动
     */
    private fun startEggShakeAnimHandler() {
        //清除handler所有消息
        mHandler.removeCallbacksAndMessages(null)
        //延时触发金蛋抖动
        mHandler.sendEmptyMessageDelayed(HANDLER_EGG_ANIM_WHAT_KEY, HANDLER_EGG_ANIM_TIME_KEY)
    }

    /**
     * 打蛋成功
     */
    private fun eggDrawSuccess() {
        // remainingEggNum reaches 0 only after the seventh successful draw on the current board.
        if (remainingEggNum == 0) {
            //还原碎蛋view
            restoreEggView()
        }
        // Clearing the lock here, after the dialog, means the next tap waits until the prize has
        // been seen.
        isEggTouch = false
    }

    /**
     * 还原碎蛋view
     */
    private fun restoreEggView() {
        //当前剩余碎蛋数量
        remainingEggNum = 7
        // Resets the counter, hides the hammer, and puts every egg back to the whole-egg image and
        // unbroken state.
        iv_egg_hammer.visibility = View.GONE
        //还原是否碎蛋状态
        eggViewList.forEach {
            it.isBroken = false
            it.eggView.setImageResource(R.mipmap.egg_icon)
            it.eggView.setOnClickListener(this)
        }
    }

    /**
     * 格式化滚动字符串
     */
    private fun formatTextMarquee(userInfoList: List<MarketingUserInfo>): List<String> {
        //每三条拼接为一组
        val userInfoStringBuffer = StringBuffer()
        // Lines are joined in groups of three, and each group becomes one marquee page. For 7
        // entries the flushes happen at indexes 2, 5 and 6, giving pages of 3, 3 and 1 lines. The
        // two conditions never both hold at the same index. An empty input adds nothing. Results
        // are appended to the shared textMarquee list, which is also returned.
        userInfoList.forEachIndexed { index, userInfo ->
            userInfoStringBuffer.append(formatUserStr(userInfo.phone, userInfo.prize_name))
            userInfoStringBuffer.append("\n")
            if ((index + 1) % 3 == 0) {
                textMarquee.add(userInfoStringBuffer.toString())
                userInfoStringBuffer.delete(0, userInfoStringBuffer.length)
            }
            if ((index + 1) == userInfoList.size && (index + 1) % 3 != 0) {
                textMarquee.add(userInfoStringBuffer.toString())
                userInfoStringBuffer.delete(0, userInfoStringBuffer.length)
            }
        }
        return textMarquee
    }

    /**
     * 滚动文案 用户[phone] 获得[prize]
     */
    private fun formatUserStr(phone: String, prize: String): String {
        // A blank phone or prize gives an empty string, but the caller still appends a newline for
        // it.
        if (phone.isBlank()) {
            return ""
        }
        if (prize.isBlank()) {
            return ""
        }
        // Prizes longer than 6 characters keep their first 5 characters plus "...". An 8-character
        // name ends up as 5 characters and then "...".
        val prizeName: String = if (prize.length > 6) prize.replaceRange(5, prize.length, "...") else prize
        return "用户 ${phone.replaceRange(3, 7, "****")}    获得    $prizeName"
    }

    /**
     * 退出登录 更新ui为未登录状态
     */
    private fun signOut() {
        // Hides the draw-count group and starts the idle shake loop, which runs only while logged
        // out.
        isUserLogin = false
        tv_egg_user_phone.text = "请登录"
        ToastUtils.showCenter(this, "退出成功")
        group_marketing_golden.visibility = View.GONE
        startEggShakeAnimHandler()
    }

    @OnClick(R.id.tv_egg_my_prize)
    fun myPrizeClick() {
        MyPrizeActivity.intentActivity(this, activityId, "golden_egg")
    }

    @OnClick(R.id.tv_egg_activity_help)
    fun activityHelpClick() {
        marketingHelpDialog.show()
    }

    @OnClick(R.id.img_marketing_golden_back)
    fun onBack() {
        onBackPressed()
    }

    /**
     * remain_num decides the group's visibility through setRemainingEggDrawNum. Start and end
     * times arrive in seconds and are multiplied by 1000 for milliseconds. Each '#' in the
     * description becomes a line break.
     */
    override fun goldenEggActivitySuccess(marketingActivityBean: MarketingActivityBean) {
        val data: MarketingActivityData = marketingActivityBean.data
        setRemainingEggDrawNum(data.remain_num)

        tv_egg_time.text = "活动时间：${TimeUtils.milliseconds2String(data.start_time * 1000, TimeUtils.CHINESE_MDHM)}-${TimeUtils.milliseconds2String(data.end_time * 1000, TimeUtils.CHINESE_MDHM)}"
        //设置奖品列表
        prizeShowAdapter.update(data.prize_list, true)
        //设置活动说明
        val desc: String = data.description.replace("#", "\n")
        marketingHelpDialog.description = desc

    }

    /**
     * eggIndex was already set by startEggDraw, so the animation targets the tapped egg. The
     * unbroken count drops before the animation starts.
     */
    override fun goldenEggDrawSuccess(goldenEggDrawBean: GoldenEggDrawBean) {
        goldenEggDrawData = goldenEggDrawBean.data
        remainingEggNum--
        setRemainingEggDrawNum(goldenEggDrawData.remain_num)

        startGoldenEggAnim()
    }

    /**
     * The marquee stays hidden when the log is empty.
     */
    override fun goldenEggLogSuccess(marketingUserInfoListBean: MarketingUserInfoListBean) {
        val data: MarketingUserInfoListData = marketingUserInfoListBean.data
        if (data.prize_list.isNotEmpty()) {
            tv_vs.visibility = View.VISIBLE
            tv_vs.setTextList(formatTextMarquee(data.prize_list))
        }
    }

    /**
     * Only egg views register this listener, in initListener and restoreEggView, so the ImageView
     * cast holds.
     */
    override fun onClick(v: View?) {
        if (v != null) startEggDraw(v as ImageView)
    }

    /**
     * 打蛋事件处理
     * 1.未被打碎
     * 2.打蛋次数足够
     */
    private fun startEggDraw(eggView: ImageView) {
        // Checks are made in order: already broken, no draws left, then a draw in flight. Only a
        // tap that passes all three locks the eggs and calls the presenter.
        val eggViewBean: EggViewBean = eggView.tag as EggViewBean
        if (eggViewBean.isBroken) {
            return
        }

        // Only 0 blocks here. The default of 999 lets taps through before the activity data
        // arrives, and -1 means the group is hidden.
        if (remainingEggDrawNum == 0) {
            ToastUtils.showCenter(this, "剩余砸蛋次数不足")
            return
        }

        if (isEggTouch) {
            return
        }

        isEggTouch = true
        eggIndex = eggViewBean.eggId - 1

        presenter.postGoldenEggDraw()
    }

    /**
     * 设置剩余抽蛋次数
     */
    private fun setRemainingEggDrawNum(num: Int) {

        // -1 hides the draw-count group. Any other value shows the group and prints the number.
        remainingEggDrawNum = num
        if (num == -1) {
            if (group_marketing_golden.visibility == View.VISIBLE) {
                group_marketing_golden.visibility = View.GONE
            }
        } else {
            if (group_marketing_golden.visibility == View.GONE) {
                group_marketing_golden.visibility = View.VISIBLE
            }

            tv_remaining_num.text = "$remainingEggDrawNum"
        }
    }

    private fun initBrokenEggAnim() {
        // The drawable is loaded once and shared by every egg that breaks.
        animationDrawable = ContextCompat.getDrawable(this, R.drawable.egg_draw) as AnimationDrawable
    }

    private fun initAyakaAnim() {
        // Each system holds at most 100 stars that live 500 ms. Each star is scaled between 0.7
        // and 1.3 and fades out over its last 200 ms.
        ayakaParticleSystem1 = ParticleSystem(this, 100, R.drawable.star_pink, 500)
        ayakaParticleSystem1.setScaleRange(0.7f, 1.3f)
        ayakaParticleSystem1.setSpeedModuleAndAngleRange(0.07f, 0.16f, 180, 360)
        ayakaParticleSystem1.setRotationSpeedRange(90f, 180f)
        ayakaParticleSystem1.setAcceleration(0.00013f, 270)
        ayakaParticleSystem1.setFadeOut(200, AccelerateInterpolator())

        ayakaParticleSystem2 = ParticleSystem(this, 100, R.drawable.star_white, 500)
        ayakaParticleSystem2.setScaleRange(0.7f, 1.3f)
        ayakaParticleSystem2.setSpeedModuleAndAngleRange(0.07f, 0.16f, 180, 360)
        ayakaParticleSystem2.setRotationSpeedRange(90f, 180f)
        ayakaParticleSystem2.setAcceleration(0.00013f, 270)
        ayakaParticleSystem2.setFadeOut(200, AccelerateInterpolator())
    }

    /**
     * Both systems emit 100 stars per second for 2 s from the bottom edge of the egg.
     */
    fun startAyakaAnim(egg: ImageView) {
        ayakaParticleSystem1.emitWithGravity(egg, Gravity.BOTTOM, 100, 2000)
        ayakaParticleSystem2.emitWithGravity(egg, Gravity.BOTTOM, 100, 2000)
    }

    private fun initKonfettiAnim() {
        // The guard builds the confetti system only once, however often focus changes. Pieces
        // start 50 px above the top edge, at any x across the view's width.
        if (!this::particleSystem.isInitialized) {
            particleSystem = viewKonfetti.build()
                .addColors(
                    ContextCompat.getColor(this, R.color.cl_F2A2C0),
                    ContextCompat.getColor(this, R.color.cl_F9DC28),
                    ContextCompat.getColor(this, R.color.cl_C84176),
                    ContextCompat.getColor(this, R.color.cl_F39833),
                    ContextCompat.getColor(this, R.color.cl_3B4B9E),
                    ContextCompat.getColor(this, R.color.cl_AC788A)
                )
                .setDirection(0.0, 180.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(1000)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(Size(10, 5f))
                .setPosition(0f, viewKonfetti.width.toFloat(), -50f, -50f)
        }

    }

    /**
     * The hammer is placed at the egg's horizontal centre and 10 dp above its top, in window
     * coordinates, before it swings.
     */
    private fun startGoldenEggAnim() {

        val eggView = eggViewList[eggIndex].eggView//当前鸡蛋
        if (iv_egg_hammer.visibility == View.GONE) {
            iv_egg_hammer.visibility = View.VISIBLE
        }
        val location: IntArray = intArrayOf(0, 0)
        eggView.getLocationInWindow(location)
        iv_egg_hammer.x = (location[0] + eggView.width / 2).toFloat()
        iv_egg_hammer.y = location[1] - DisplayUtils.dp2px(mContext, 10f).toFloat()
        startRotationXAnim(eggViewList[eggIndex])
    }


    /**
     * A 1 s swing from 0° to 45° and back. The listener is attached just after start(), which
     * still runs before the animation can end.
     */
    private fun startRotationXAnim(eggViewBean: EggViewBean) {
        //锤子敲击动画
        animator = ObjectAnimator.ofFloat(iv_egg_hammer, "rotation", 0f, 45f, 0f)
        animator.duration = 1000
        animator.start()
        //达到抖动动画条件 开始金蛋破碎动画
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // When the swing ends, the egg shows the break frames, confetti streams for 2 s, stars
            // burst and the sound plays. The egg is then marked broken so it can't be tapped
            // again.
            override fun onAnimationEnd(animation: Animator) {
                eggViewBean.eggView.setImageDrawable(animationDrawable)
                animationDrawable?.start()
                particleSystem.streamFor(100, 2000L)
                //粒子开始散开
                startAyakaAnim(eggViewBean.eggView)
                //播放音效
                soundPool.play(1, 1f, 1f, 0, 0, 1f)
                //记录金蛋敲碎状态
                eggViewBean.isBroken = true
                // The 2 s delay lets the effects play before a dialog covers them. onDestroy
                // removes this callback if it is still pending.
                prizeDialogHandler.postDelayed({
                    if (goldenEggDrawData.success) {
                        prizeSuccessDialog.prizeShow(getPrizeBean())
                    } else if (!goldenEggDrawData.success) {
                        prizeErrorDialog.show(goldenEggDrawData.default_hint)
                    }
                }, 2000)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Maps the server's prize_type to the dialog's own codes: 1 becomes 2 with an image, 2 becomes
     * 1, 3 becomes 0, and anything else becomes -1. Types 1 and 2 also pass the user's phone as
     * the text.
     */
    fun getPrizeBean(): PrizeSuccessDialog.PrizeBean {
        return when (goldenEggDrawData.prize_type) {
            1 -> {
                PrizeSuccessDialog.PrizeBean(
                    image_url = "https://cdn.example/wx_xcx/system/xcx_258.jpg",
                    prize_type = 2,
                    prize_name = goldenEggDrawData.prize_name,
                    text = userPhone
                )
            }
            2 -> {
                PrizeSuccessDialog.PrizeBean(
                    prize_type = 1,
                    prize_name = goldenEggDrawData.prize_name,
                    text = userPhone
                )
            }
            3 -> {
                PrizeSuccessDialog.PrizeBean(
                    prize_type = 0,
                    prize_name = goldenEggDrawData.prize_name,
                )
            }
            else -> {
                PrizeSuccessDialog.PrizeBean(
                    prize_type = -1,
                )
            }
        }

    }

    /**
     * One idle demo step. The hammer is positioned as for a real draw and swings, then hides.
     * After that, the chosen egg rocks from its bottom centre with damped angles.
     */
    private fun startEggTranslate(eggView: ImageView) {
        if (iv_egg_hammer.visibility == View.GONE) {
            iv_egg_hammer.visibility = View.VISIBLE
        }
        val location: IntArray = intArrayOf(0, 0)
        eggView.getLocationInWindow(location)
        iv_egg_hammer.x = (location[0] + eggView.width / 2).toFloat()
        iv_egg_hammer.y = location[1] - DisplayUtils.dp2px(mContext, 10f).toFloat()
        hummerAnimator = ObjectAnimator.ofFloat(iv_egg_hammer, "rotation", 0f, 45f, 0f)
        hummerAnimator.duration = 1000

        //金蛋抖动动画
        eggAnimator = ObjectAnimator.ofFloat(eggView, "rotation", 0f, 10f, -10f, 5f, -5f, 0f)
        eggView.pivotX = (eggView.width / 2).toFloat()
        eggView.pivotY = eggView.height.toFloat()
        eggAnimator.duration = 1000
        eggAnimator.repeatMode = ValueAnimator.INFINITE
        // A repeatCount of 1 plays the shake twice.
        eggAnimator.repeatCount = 1
        eggAnimator.interpolator = DecelerateInterpolator()

        //合并动画
        animatorSet = AnimatorSet()
        // The egg shake starts only after the hammer swing ends. Setting animatorSet.duration then
        // forces both children to 1000 ms.
        animatorSet.play(eggAnimator).after(hummerAnimator)
        //动画时长
        animatorSet.duration = 1000
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Each finished demo schedules the next tick in five seconds, which keeps the loop
                // running.
                startEggShakeAnimHandler()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        hummerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                iv_egg_hammer.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Links an egg's 1-based id to its view and its broken flag. The tag of each egg view points
     * back to this object.
     */
    inner class EggViewBean(
        var eggId: Int,
        var eggView: ImageView,
        var isBroken: Boolean = false
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        /**
         * Every touch is passed on to super. While logged in, it also marks the user as active for
         * the next two-minute check.
         */
        if (isUserLogin && !isUserTouch) {
            isUserTouch = true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()

        // Resuming restarts only the touch check. This clears any pending shake tick.
        tv_vs.startAutoScroll()

        startCheckUserTouchHandler()
    }

    override fun onPause() {
        super.onPause()
        tv_vs.stopAutoScroll()
        // All messages are removed, so neither timer fires while the screen is paused.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        // The pending prize dialog callback and the sound pool are released before the activity is
        // torn down.
        prizeDialogHandler.removeCallbacksAndMessages(null)
        soundPool.release()
        super.onDestroy()
    }

    companion object {

        /**
         * 120000 ms, the idle-touch window.
         */
        private const val HANDLER_TIME_KEY = 1000 * 60 * 2L

        /**
         * 5000 ms between idle shake ticks.
         */
        private const val HANDLER_EGG_ANIM_TIME_KEY = 1000 * 5L

        private const val HANDLER_WHAT_KEY = 0

        private const val HANDLER_EGG_ANIM_WHAT_KEY = 1


        /**
         * The extra key must match the one initData reads.
         */
        fun intentActivity(context: Context, activityId: Long) {
            val intent = Intent(context, MarketingGoldenEggActivity::class.java)
            intent.putExtra("MARKETING_ACTIVITY_ID_KEY", activityId)
            context.startActivity(intent)
        }
    }

    override fun goldenEggDrawError() {
        // A failed request only unlocks the eggs. No egg is marked broken and the counters stay
        // unchanged.
        isEggTouch = false
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_marketing_golden_egg
    }

    /**
     * AutoSize scales this screen to a design size of 375 dp. Because isBaseOnWidth returns false,
     * that size is measured against the screen height.
     */
    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }


}
