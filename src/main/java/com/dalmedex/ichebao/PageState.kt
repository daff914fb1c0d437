package com.dalmedex.ichebao

/**
 * Committing marks a submit in progress, kept apart from Loading for fetches.
 */
enum class PageState {
    Idle,
    Loading, // 正在加载
    Committing, // 正在提交
    Error, // 加载失败
    Empty // 空页面
}
