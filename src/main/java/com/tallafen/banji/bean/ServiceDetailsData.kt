/*
 * Groups delivery, designer-worker, server and store data into one Serializable object passed as a
 * single value.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ServiceDetailsData(val delivery_data: List<DeliveryData>, val designer_worker_data: DesignerWorkerData, val server_data: ServerData, val store_data_dict: StoreDataDict) : Serializable
