package com.tallafen.banji.bean

// 匠人列表
data class CraftsmanListBean (val data: CraftsmanListData):BaseBean()
