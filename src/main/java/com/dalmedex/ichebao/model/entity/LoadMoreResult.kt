package com.dalmedex.ichebao.model.entity

/**
 * NoMoreData differs from Error: loading worked but returned no data.
 */
enum class LoadMoreResult {
    Error, //加载失败
    Success,//加载成功
    NoMoreData //没有数据
}
