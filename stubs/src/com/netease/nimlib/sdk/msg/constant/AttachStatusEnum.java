// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum { def, transferred }
