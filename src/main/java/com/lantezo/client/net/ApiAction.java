package com.lantezo.client.net;

/**
 * 接口名称。请求地址为 StaticConst.IP + name()，所以常量名必须与服务端接口名一致。
 */
public enum ApiAction {
	AYuanOfExperience,
	AddOrder,
	Appointment_o,
	Appointment_s,
	ChangePass,
	ClickFavorite,
	CustomerIndex,
	EditAppointment,
	EditUserInfo,
	Feedback,
	FindPassWord,
	FindProject,
	FindShop,
	GetAppointmentTime,
	GetCommentTag,
	GetMyAppointment,
	GetMyCollection,
	GetMyOrder,
	GetPeoPle,
	GetProjectInfo,
	GetRecommend,
	GetServicePersonnel,
	GetShopInfo,
	GetVersion,
	GetXieYi,
	IsFavorite,
	Login,
	OKOrder,
	QR,
	QROK,
	Register,
	RemoveAppointment,
	SearchFindProject,
	SearchFindStore,
	SearchIFavorite,
	SubmitComment
}
