/*
 * Shows a bottom sheet that lists people for one activity and returns the person the user picked.
 * mPeopleType (0 or 1) selects the title, the adapter's display mode and which MainService list
 * request loadData makes. activityId should be set before the first loadData, because it is the
 * only request parameter. As in the house dialog, the first successful load caches mData and shows
 * the sheet, and later calls just show it. Scrolling to the bottom and onLoadmore both move the
 * page counter, but the request in loadData does not include it.
 */
package com.tallafen.banji.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomePeopleAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomePeople
import com.tallafen.banji.bean.CloudHomePeopleBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.springview.refreshload.SpringView

class CloudHomePeopleBottomDialog(
    val viewable: Viewable, private val mPeopleType: Int
) : BottomSheetDialog(viewable.getTargetActivity(), R.style.BottomSheetDialog),
    SpringView.OnFreshListener {

    private val mainService by lazy {
        MainService(viewable)
    }
    private val mAdapter by lazy {
        CloudHomePeopleAdapter(viewable.getTargetActivity())
    }
    private lateinit var mData: List<CloudHomePeople>
    private var cloudHomePeople: ((data: CloudHomePeople?) -> Unit)? = null
    private var tvCloudHomePeopleConfirm: TextView
    private var hasNext = false
    /**
     * lastPosition, itemCount and lastItemCount are written only by the scroll listener to detect
     * reaching the bottom of the list.
     */
    private var lastPosition = -1
    private var itemCount = -1
    private var lastItemCount = -1
    private var page = 1
    /**
     * If it is left at -1, then -1 is sent as activity_id.
     */
    var activityId = -1L

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.app_dialog_cloud_home_people_layout, null, false)
        setContentView(view)
        try {
            (view.parent as ViewGroup).setBackgroundResource(R.color.transparent)
        } catch (e: Exception) {
        }
        val rvDialogCloudHomePeopleList = view.findViewById<RecyclerView>(R.id.rv_dialog_cloud_home_people_list)
        rvDialogCloudHomePeopleList.layoutManager = LinearLayoutManager(rvDialogCloudHomePeopleList.context)
        rvDialogCloudHomePeopleList.adapter = mAdapter
        // Disabling nested scrolling and fixing the size keep the list's scrolling separate from
        // the sheet's drag handling and avoid re-measuring on adapter changes.
        rvDialogCloudHomePeopleList.isNestedScrollingEnabled = false
        rvDialogCloudHomePeopleList.setHasFixedSize(true)
        rvDialogCloudHomePeopleList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Advances the page once the last item becomes fully visible
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = rvDialogCloudHomePeopleList.layoutManager as LinearLayoutManager
                    itemCount = layoutManager.itemCount
                    lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // lastItemCount keeps the page from advancing more than once per list size:
                    // with 10 items, reaching position 9 sets lastItemCount to 10, and further
                    // scrolling at the bottom does nothing until the item count changes. page only
                    // moves while hasNext is true.
                    if (lastItemCount != itemCount && lastPosition == (itemCount - 1)) {
                        lastItemCount = itemCount
                        if (hasNext) {
                            page++
                        }
                    }
                }
            },
        )
        mAdapter.mPeopleType = mPeopleType
        // Any type other than 0 or 1 gives an empty title, and loadData then makes no request and
        // never shows the sheet.
        view.findViewById<TextView>(R.id.tv_dialog_cloud_home_people_title).text = when (mPeopleType) {
            0 -> "选择设计师"
            1 -> "选择工匠"
            else -> ""
        }
        view.findViewById<TextView>(R.id.tv_dialog_cloud_home_people_cancel)
            .setOnClickListener {
                dismiss()
            }
        tvCloudHomePeopleConfirm = view.findViewById(R.id.tv_cloud_home_people_confirm)
        tvCloudHomePeopleConfirm.setOnClickListener {
            // Unlike the house dialog, the handler is invoked even when nothing is chosen and then
            // receives null. If several items are chosen, the last one wins.
            var cloudHomePeople: CloudHomePeople? = null
            mAdapter.getDataList().forEach {
                if (it.isChoose) {
                    cloudHomePeople = it
                }
            }
            this.cloudHomePeople?.invoke(cloudHomePeople)
            dismiss()
        }
    }

    /**
     * Replaces any earlier handler, and passing nothing clears it.
     */
    fun cloudHomePeopleCallBack(f: ((data: CloudHomePeople?) -> Unit)? = null) {
        cloudHomePeople = f
    }

    fun loadData() {
        if (!this::mData.isInitialized) {
            // mData stays uninitialized when result or its data is null, so a later loadData will
            // request again; the sheet is shown either way.
            val param =
                mapOf("activity_id" to activityId)
            when (mPeopleType) {
                0 -> {
                    mainService.getCloudHomeDesignerList(
                        param,
                        object : ComResultListener<CloudHomePeopleBean>(viewable) {
                            override fun success(result: CloudHomePeopleBean?) {
                                result?.let {
                                    it.data?.let {
                                        mData = it.designer_list
                                        mAdapter.update(mData, true)
                                    }
                                }
                                show()
                            }
                        },
                    )
                }

                1 -> {
                    mainService.getCloudHomeArtisanList(
                        param,
                        object : ComResultListener<CloudHomePeopleBean>(viewable) {
                            override fun success(result: CloudHomePeopleBean?) {
                                result?.let {
                                    it.data?.let {
                                        mData = it.artisan_list
                                        mAdapter.update(mData, true)
                                    }
                                }
                                show()
                            }
                        },
                    )
                }
            }
        } else {
            show()
        }
    }

    override fun onRefresh() {

    }

    /**
     * After the first successful load, loadData only shows the sheet again, so this increments
     * page without fetching anything new.
     */
    override fun onLoadmore() {
        page++
        loadData()
    }
}
