/*
 * This is the goods card payload that GoodsChatController parses with Gson from a custom IM
 * message's data.
 */
package com.tallafen.banji.help

data class CustomGoodsMessage(
    var messageImageUrl: String="",
    var messageTitle: String="",
    var messageContent: String="",
    var messagePrice:String="",
    var messageId :String="",
    var messageType: Int = 0,
    var version: Int = 0,
    var businessID:String? = "im_custom_goods"
)
