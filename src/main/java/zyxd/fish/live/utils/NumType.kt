package zyxd.fish.live.utils

/**
 * 礼物数量档位（1、10、66…），礼物弹窗的数量列表用；就是一个 Int
 */
typealias NumType = Int
