package com.tallafen.banji.bean

/**
 * A store's service list; nothing reads its data yet.
 */
class ServiceBean : BaseBean()
