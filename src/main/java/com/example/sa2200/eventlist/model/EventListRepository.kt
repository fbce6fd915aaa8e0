package com.example.sa2200.eventlist.model

import app.eventlist.data.EventItem

/**
 * 事件列表数据仓库接口。
 *
 * 负责从数据源读取全部事件数据，与业务逻辑层解耦。
 */
interface EventListRepository {

    /**
     * 一次读取全部事件数据。
     *
     * @return 事件列表。
     */
    suspend fun readAllEvents(): List<EventItem>
}
