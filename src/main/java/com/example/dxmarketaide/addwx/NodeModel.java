package com.example.dxmarketaide.addwx;

/** Describes the WeChat screens (view nodes) that one add-friend run walks through. */
public class NodeModel {
}
