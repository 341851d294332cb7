package com.tallafen.banji.bean

/**
 * Body of the store's shipping request; no code builds one yet, so it has no fields.
 */
class PostShipGoodsBean
