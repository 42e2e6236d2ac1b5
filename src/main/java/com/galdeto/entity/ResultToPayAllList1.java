/*
 * Bundles the payment options for one checkout. It holds a String flag per payment method, the
 * usable and unusable coupon lists, the user's card and deposit lists, the djbLive and wyb
 * balances, cash, a ShareAccBean and a list of consume cards. The long constructor fills fifteen
 * of the nineteen fields. Fields are declared next to their accessors, not in one block, so search
 * the whole class before adding a member.
 */
package com.galdeto.entity;

import com.galdeto.entity.my.coupon.MyCouponEntity1;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.entity.yuyue.UserFixList;

import java.util.List;

public class ResultToPayAllList1 {

	/**
	 * This field and the next three are set only through setters; the long constructor leaves them
	 * null.
	 */
	private String consumeCardSupport;
	/**
	 * Holds inner MyConsumeCard objects, each of which is tied to an enclosing ResultToPayAllList1
	 * instance.
	 */
	private List<MyConsumeCard> listConsumeCard;
	private ShareAccBean shareAcc;
	private String shareAccSupport;

	public String getConsumeCardSupport() {
		return consumeCardSupport;
	}

	public void setConsumeCardSupport(String consumeCardSupport) {
		this.consumeCardSupport = consumeCardSupport;
	}

	public List<MyConsumeCard> getListConsumeCard() {
		return listConsumeCard;
	}

	public void setListConsumeCard(List<MyConsumeCard> listConsumeCard) {
		this.listConsumeCard = listConsumeCard;
	}

	public ShareAccBean getShareAcc() {
		return shareAcc;
	}

	public void setShareAcc(ShareAccBean shareAcc) {
		this.shareAcc = shareAcc;
	}

	public String getShareAccSupport() {
		return shareAccSupport;
	}

	public void setShareAccSupport(String shareAccSupport) {
		this.shareAccSupport = shareAccSupport;
	}

	/**
	 * Leaves every field null, so callers must fill the object through setters.
	 */
	public ResultToPayAllList1() {

	}

	public String getThirdPaySupport() {
		return thirdPaySupport;
	}

	public void setThirdPaySupport(String thirdPaySupport) {
		this.thirdPaySupport = thirdPaySupport;
	}

	/**
	 * Assigns each argument to the field of the same name, with no checks and without copying the
	 * lists. The parameter order differs from the field order: after listUnUsable come djbLive,
	 * wyb, cash and thirdPaySupport, then listUsable and five support flags. Swapping two adjacent
	 * String arguments therefore compiles and silently stores the values under the wrong fields.
	 */
	public ResultToPayAllList1(String person, List<UserCardList> cardList,
			List<UserFixList> fixList, List<MyCouponEntity1> listUnUsable, String djbLive, String wyb, String cash,
							   String thirdPaySupport, List<MyCouponEntity1> listUsable, String cardSupport, String cashPaySupport,
							   String couponSupport, String djbPaySupport, String fixPaySupport, String wuyouPaySupport) {
		super();
		this.person = person;
		this.cardList = cardList;
		this.fixList = fixList;
		this.listUnUsable = listUnUsable;
		this.djbLive = djbLive;
		this.wyb = wyb;
		this.cash = cash;
		this.thirdPaySupport = thirdPaySupport;
		this.listUsable = listUsable;
		this.cardSupport = cardSupport;
		this.cashPaySupport = cashPaySupport;
		this.couponSupport = couponSupport;
		this.djbPaySupport = djbPaySupport;
		this.fixPaySupport = fixPaySupport;
		this.wuyouPaySupport = wuyouPaySupport;
	}

	/**
	 * Coupons the caller has already sorted into usable and unusable for this payment; this class
	 * never checks or moves them between lists.
	 */
	private List<MyCouponEntity1> listUsable;
	private List<MyCouponEntity1> listUnUsable;

	public List<MyCouponEntity1> getListUsable() {
		return listUsable;
	}

	public void setListUsable(List<MyCouponEntity1> listUsable) {
		this.listUsable = listUsable;
	}

	public List<MyCouponEntity1> getListUnUsable() {
		return listUnUsable;
	}

	public void setListUnUsable(List<MyCouponEntity1> listUnUsable) {
		this.listUnUsable = listUnUsable;
	}

	/**
	 * Each support flag is an unvalidated String whose allowed values are set by whoever fills the
	 * object; null means it was never supplied.
	 */
	private String cardSupport;
	private String cashPaySupport;
	private String couponSupport;
	private String djbPaySupport;// 达达币是否支持
	private String fixPaySupport;// 定金是否支持
	private String wuyouPaySupport;// 为你币（原微游币）是否支持

	public String getCardSupport() {
		return cardSupport;
	}

	public void setCardSupport(String cardSupport) {
		this.cardSupport = cardSupport;
	}

	public String getCashPaySupport() {
		return cashPaySupport;
	}

	public void setCashPaySupport(String cashPaySupport) {
		this.cashPaySupport = cashPaySupport;
	}

	public String getCouponSupport() {
		return couponSupport;
	}

	public void setCouponSupport(String couponSupport) {
		this.couponSupport = couponSupport;
	}

	public String getDjbPaySupport() {
		return djbPaySupport;
	}

	public void setDjbPaySupport(String djbPaySupport) {
		this.djbPaySupport = djbPaySupport;
	}

	public String getFixPaySupport() {
		return fixPaySupport;
	}

	public void setFixPaySupport(String fixPaySupport) {
		this.fixPaySupport = fixPaySupport;
	}

	public String getWuyouPaySupport() {
		return wuyouPaySupport;
	}

	public void setWuyouPaySupport(String wuyouPaySupport) {
		this.wuyouPaySupport = wuyouPaySupport;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	/**
	 * Cash is kept as text, so any arithmetic needs parsing first. It is declared after the
	 * methods that use it, which Java allows for fields.
	 */
	private String cash;
	private String thirdPaySupport;

	private String person;// 限几人
	/**
	 * User cards and deposits offered for this order, stored by reference as passed in.
	 */
	private List<UserCardList> cardList;
	private List<UserFixList> fixList;

	public List<UserCardList> getCardList() {
		return cardList;
	}

	public void setCardList(List<UserCardList> cardList) {
		this.cardList = cardList;
	}

	public List<UserFixList> getFixList() {
		return fixList;
	}

	public void setFixList(List<UserFixList> fixList) {
		this.fixList = fixList;
	}

	public String getDjbLive() {
		return djbLive;
	}

	public void setDjbLive(String djbLive) {
		this.djbLive = djbLive;
	}

	public String getWyb() {
		return wyb;
	}

	public void setWyb(String wyb) {
		this.wyb = wyb;
	}

	// 可用的达达币 和 为你币
	private String djbLive;// 可用达达币
	private String wyb;// 可用为你币

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	/**
	 * Prints fourteen fields. listUsable, consumeCardSupport, listConsumeCard, shareAcc and
	 * shareAccSupport are left out, so a logged object can look as if they were never set.
	 */
	@Override
	public String toString() {
		return "ResultToPayAllList1{" +
				"person='" + person + '\'' +
				", cardList=" + cardList +
				", fixList=" + fixList +
				", listUnUsable=" + listUnUsable +
				", djbLive='" + djbLive + '\'' +
				", wyb='" + wyb + '\'' +
				", cash='" + cash + '\'' +
				", thirdPaySupport='" + thirdPaySupport + '\'' +
				", cardSupport='" + cardSupport + '\'' +
				", cashPaySupport='" + cashPaySupport + '\'' +
				", couponSupport='" + couponSupport + '\'' +
				", djbPaySupport='" + djbPaySupport + '\'' +
				", fixPaySupport='" + fixPaySupport + '\'' +
				", wuyouPaySupport='" + wuyouPaySupport + '\'' +
				'}';
	}

	/**
	 * A non-static inner class, so each instance keeps a hidden reference to a
	 * ResultToPayAllList1. It must be created as outer.new MyConsumeCard() and cannot be built
	 * from a static context without an outer object. It has only the implicit no-argument
	 * constructor and plain accessors.
	 */
	public class MyConsumeCard{

		/**
		 * Every card value, including price, balance and discount, is a String returned exactly as
		 * stored.
		 */
		private String cardPrdType;
		private String code;
		private String pwd;
		private String cardName;
		private String cardPrdPrice;
		private String cardPrdBalance;
		private String cardImgUrl;
		private String cardScopeDesc;
		private String groupBuy;
		/**
		 * Kept as text, so the percentage must be parsed before it can be used in a calculation.
		 */
		private String cardPrdDiscount;//折扣百分数
		private String cardPrdDiscountType;
		private String cardScope;
		/**
		 * Set separately from cardPrdDiscountType, so nothing keeps the two consistent.
		 */
		private String cardPrdDiscountTypeDesc;

		public String getCardPrdDiscountTypeDesc() {
			return cardPrdDiscountTypeDesc;
		}

		public void setCardPrdDiscountTypeDesc(String cardPrdDiscountTypeDesc) {
			this.cardPrdDiscountTypeDesc = cardPrdDiscountTypeDesc;
		}

		public String getCardPrdType() {
			return cardPrdType;
		}

		public void setCardPrdType(String cardPrdType) {
			this.cardPrdType = cardPrdType;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}

		public String getCardImgUrl() {
			return cardImgUrl;
		}

		public void setCardImgUrl(String cardImgUrl) {
			this.cardImgUrl = cardImgUrl;
		}

		public String getCardScopeDesc() {
			return cardScopeDesc;
		}

		public void setCardScopeDesc(String cardScopeDesc) {
			this.cardScopeDesc = cardScopeDesc;
		}

		public String getGroupBuy() {
			return groupBuy;
		}

		public void setGroupBuy(String groupBuy) {
			this.groupBuy = groupBuy;
		}

		public String getCardPrdDiscount() {
			return cardPrdDiscount;
		}

		public void setCardPrdDiscount(String cardPrdDiscount) {
			this.cardPrdDiscount = cardPrdDiscount;
		}

		public String getCardPrdDiscountType() {
			return cardPrdDiscountType;
		}

		public void setCardPrdDiscountType(String cardPrdDiscountType) {
			this.cardPrdDiscountType = cardPrdDiscountType;
		}

		public String getCardScope() {
			return cardScope;
		}

		public void setCardScope(String cardScope) {
			this.cardScope = cardScope;
		}

		public String getCardName() {
			return cardName;
		}

		public void setCardName(String cardName) {
			this.cardName = cardName;
		}

		public String getCardPrdPrice() {
			return cardPrdPrice;
		}

		public void setCardPrdPrice(String cardPrdPrice) {
			this.cardPrdPrice = cardPrdPrice;
		}

		public String getCardPrdBalance() {
			return cardPrdBalance;
		}

		public void setCardPrdBalance(String cardPrdBalance) {
			this.cardPrdBalance = cardPrdBalance;
		}
	}


}
