/*
 * Collects reservation parameters through a chained Builder and copies them into a
 * ReserveDataConfig. Its properties can be read anywhere but set only inside this class, so in
 * this file only Builder writes them. Each Builder setter stores its argument and returns the same
 * Builder so calls can chain, and create() then builds the finished config.
 */
package com.tallafen.banji.bean

class ReserveDataConfig {
    var storeId: String? = null
        private set
    var serviceType = 0
        private set
    var serviceName: String? = null
        private set
    var person: String? = null
        private set
    var serverId: String? = null
        private set
    var designerId: String? = null
        private set
    var craftsmanId:String?=null
        private set

    /**
     * The no-argument constructor starts every field at null and serviceType at 0. The primary
     * constructor lets all seven be given at once.
     */
    class Builder (private var mStoreId: String?,
                   private var mServiceType: Int,
                   private var mServiceName: String?,
                   private var mPerson: String?,
                   private var mServerId: String?,
                   private var mDesignerId: String?,
                   private var mCraftsmanId: String?
                   ) {
        constructor():this(null,0,null,null,null,null,null)
        fun StoreId(storeId: String?): Builder {
            mStoreId = storeId
            return this
        }

        fun ServiceType(serviceType: Int): Builder {
            mServiceType = serviceType
            return this
        }

        fun ServiceName(serviceName: String?): Builder {
            mServiceName = serviceName
            return this
        }

        fun Person(person: String?): Builder {
            mPerson = person
            return this
        }

        fun ServerId(serverId: String?): Builder {
            mServerId = serverId
            return this
        }

        fun DesignerId(designerId: String?): Builder {
            mDesignerId = designerId
            return this
        }

        fun CraftsmanId(craftsmanId: String?): Builder {
            mCraftsmanId = craftsmanId
            return this
        }

        /**
         * Overwrites all seven properties, so any field never set on the builder becomes null, or
         * 0 for serviceType.
         */
        private fun applyConfig(mConfig: ReserveDataConfig): ReserveDataConfig {
            mConfig.storeId = mStoreId
            mConfig.serviceType = mServiceType
            mConfig.serviceName = mServiceName
            mConfig.person = mPerson
            mConfig.serverId = mServerId
            mConfig.designerId = mDesignerId
            mConfig.craftsmanId = mCraftsmanId
            return mConfig
        }

        /**
         * Each call copies the current values into a new instance, so later setter calls leave
         * configs already created unchanged.
         */
        fun create(): ReserveDataConfig {
            return applyConfig(ReserveDataConfig())
        }
    }
}
