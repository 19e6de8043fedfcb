/*
 * Translates numeric question ids into answer choices in three steps. getTypes maps an id to a
 * UserDataType, getKey maps that type to a string key, and getAnswers matches the key to a
 * string-array resource read through the given Context. One shared instance is created on the
 * first call to Instance and reused after that. Ids, keys and resource names are linked only by
 * these branches, so adding a question type means adding a case in each of the three methods.
 */
package com.app.reganswerwidget;

import android.content.Context;

import com.yuanfen.userwelcomewidget.R;

/**
 * 
 * 会员注册widget 管理类
 * 
 */
public class UserRegisterManager {
	
    /**
     * The single shared instance, created lazily by Instance.
     */
    private static UserRegisterManager _instance;

    /**
     * Private constructor, so Instance is the only way to obtain the object.
     */
    private UserRegisterManager() {

    }

    /**
     * Builds the instance on first call; every later call returns that same object.
     */
    public static UserRegisterManager Instance() {
        if (null == _instance) {
            _instance = new UserRegisterManager();
        }
        return _instance;
    }
    
	/**
	 * key的类型
	 *
	 */
	public enum UserDataType {
		/**
		 * The field or answer set a question fills. The _MAN and _WOMAN variants select gendered
		 * answer lists while RegAnswerPresenter writes them into one shared user field.
		 */
		INCOME, INTEREST, PERSONALITY, OCCUPATION, EDUCATION, 
		BLOOD_TYPE, HOUSE, CAR, MARRIAGE, WILL_CHILD, 
		WILL_PREMARITAL_SEX, CHARM_POSITION, WILL_PARENT, WILL_LONG_DISTANCE, HEIGHT_MAN, 
		HEIGHT_WOMAN, WEIGHT_MAN, WEIGHT_WOMAN, MALE_LOVE_TYPE, FEMAILE_LOVE_TYPE, 
		CONSTELLATION,NICKNAME, PERSONALITY_MAN, PERSONALITY_WOMAN
	}
	
	/**
	 * Maps a type to the key that getAnswers compares against; for example, MALE_LOVE_TYPE gives
	 * "love_type_man". NICKNAME and CONSTELLATION match no branch and give "". PERSONALITY gives
	 * "personalities".
	 */
	public String getKey(UserDataType dataType) {
		String keyString = "";
		if (dataType == UserDataType.INCOME) {
			keyString = "income";
		}
		else if (dataType == UserDataType.INTEREST) {
			keyString = "interest";
		}
		else if (dataType == UserDataType.PERSONALITY) {
			keyString = "personalities";
		}
		else if (dataType == UserDataType.PERSONALITY_MAN) {
			keyString = "personalities_man";
		}
		else if (dataType == UserDataType.PERSONALITY_WOMAN) {
			keyString = "personalities_woman";
		}
		else if (dataType == UserDataType.OCCUPATION) {
			keyString = "occupation";
		}
		else if (dataType == UserDataType.EDUCATION) {
			keyString = "education";
		}
		else if (dataType == UserDataType.BLOOD_TYPE) {
			keyString = "blood_type";
		}
		else if (dataType == UserDataType.HOUSE) {
			keyString = "house";
		}
		else if (dataType == UserDataType.CAR) {
			keyString = "car";
		}
		else if (dataType == UserDataType.MARRIAGE) {
			keyString = "marriage";
		}
		else if (dataType == UserDataType.WILL_CHILD) {
			keyString = "will_child";
		}
		else if (dataType == UserDataType.WILL_PREMARITAL_SEX) {
			keyString = "will_premarital_sex";
		}
		else if (dataType == UserDataType.CHARM_POSITION) {
			keyString = "charm_position";
		}
		else if (dataType == UserDataType.WILL_PARENT) {
			keyString = "will_parent";
		}
		else if (dataType == UserDataType.WILL_LONG_DISTANCE) {
			keyString = "will_long_distance";
		}
		else if (dataType == UserDataType.HEIGHT_MAN) {
			keyString = "height_man";
		}
		else if (dataType == UserDataType.WEIGHT_MAN) {
			keyString = "weight_man";
		}
		else if (dataType == UserDataType.HEIGHT_WOMAN) {
			keyString = "height_woman";
		}
		else if (dataType == UserDataType.WEIGHT_WOMAN) {
			keyString = "weight_woman";
		}
		else if (dataType == UserDataType.MALE_LOVE_TYPE) {
			keyString = "love_type_man";
		}
		else if (dataType == UserDataType.FEMAILE_LOVE_TYPE) {
			keyString = "love_type_woman";
		}
		// A null dataType matches no branch and also ends here with "".
		return keyString;
	}

	/**
	 * 
	 * 模板类型
	 */
	public enum TemplateType {
		LIST, GRID
	}

	/**
	 * Example: id 15 becomes HEIGHT_MAN, then "height_man", then the HEIGHT_MAN array. Keys with
	 * no branch here, such as "personalities" from id 3 and "" from id 21, reach the final return
	 * null.
	 */
	public String[] getAnswers(int type, Context context) {
		UserDataType dataType = getTypes(type);
		String keyString = getKey(dataType);
		// Keys are compared with equals, so each literal here must match getKey's spelling
		// exactly, including the "_man" and "_woman" suffixes.
		if (keyString.equals("income")) {
			return context.getResources().getStringArray(R.array.INCOME);
		}else if (keyString.equals("interest")){
			return context.getResources().getStringArray(R.array.INTEREST);
		}
		else if (keyString.equals("occupation")){
			return context.getResources().getStringArray(R.array.OCCUPATION);
		}
		else if (keyString.equals("education")){
			return context.getResources().getStringArray(R.array.EDUCATION);
		}
		else if (keyString.equals("blood_type")){
			return context.getResources().getStringArray(R.array.BLOOD_TYPE);
		}
		else if (keyString.equals("house")){
			return context.getResources().getStringArray(R.array.HOUSE);
		}
		else if (keyString.equals("car")){
			return context.getResources().getStringArray(R.array.CAR);
		}
		else if (keyString.equals("marriage")){
			return context.getResources().getStringArray(R.array.MARRIAGE);
		}
		else if (keyString.equals("will_child")){
			return context.getResources().getStringArray(R.array.WILL_CHILD);
		}
		else if (keyString.equals("will_premarital_sex")){
			return context.getResources().getStringArray(R.array.WILL_PREMARITAL_SEX);
		}
		else if (keyString.equals("charm_position")){
			return context.getResources().getStringArray(R.array.CHARM_POSITION);
		}
		else if (keyString.equals("will_parent")){
			return context.getResources().getStringArray(R.array.WILL_PARENT);
		}
		else if (keyString.equals("will_long_distance")){
			return context.getResources().getStringArray(R.array.WILL_LONG_DISTANCE);
		}
		else if (keyString.equals("height_man")){
			return context.getResources().getStringArray(R.array.HEIGHT_MAN);
		}
		else if (keyString.equals("height_woman")){
			return context.getResources().getStringArray(R.array.HEIGHT_WOMAN);
		}
		else if (keyString.equals("weight_man")){
			return context.getResources().getStringArray(R.array.WEIGHT_MAN);
		}
		else if (keyString.equals("weight_woman")) {
			return context.getResources().getStringArray(R.array.WEIGHT_WOMAN);
		}
		else if (keyString.equals("love_type_man")) {
			return context.getResources().getStringArray(R.array.LOVE_TYPE_MAN);
		}
		else if (keyString.equals("love_type_woman")) {
			return context.getResources().getStringArray(R.array.LOVE_TYPE_WOMAN);
		}
		else if (keyString.equals("personalities_man")) {
			return context.getResources().getStringArray(R.array.PERSONALITY_MAN);
		}
		else if (keyString.equals("personalities_woman")) {
			return context.getResources().getStringArray(R.array.PERSONALITY_WOMAN);
		}
		// Reached for any key without an array branch; callers then receive null instead of
		// choices.
		return null;
	}

	/**
	 * Ids 1 to 20 follow the enum's declared order from INCOME to FEMAILE_LOVE_TYPE. Ids 21 to 23
	 * map to NICKNAME, PERSONALITY_MAN and PERSONALITY_WOMAN.
	 */
	public UserDataType getTypes(int type) {
		UserDataType datatype = null;
		if (datatype == null) {
			switch (type) {
			case 1:
				datatype = UserDataType.INCOME;
				break;
			case 2:
				datatype = UserDataType.INTEREST;
				break;
			case 3:
				datatype = UserDataType.PERSONALITY;
				break;
			case 4:
				datatype = UserDataType.OCCUPATION;
				break;
			case 5:
				datatype = UserDataType.EDUCATION;
				break;
			case 6:
				datatype = UserDataType.BLOOD_TYPE;
				break;
			case 7:
				datatype = UserDataType.HOUSE;
				break;
			case 8:
				datatype = UserDataType.CAR;
				break;
			case 9:
				datatype = UserDataType.MARRIAGE;
				break;
			case 10:
				datatype = UserDataType.WILL_CHILD;
				break;
			case 11:
				datatype = UserDataType.WILL_PREMARITAL_SEX;
				break;
			case 12:
				datatype = UserDataType.CHARM_POSITION;
				break;
			case 13:
				datatype = UserDataType.WILL_PARENT;
				break;
			case 14:
				datatype = UserDataType.WILL_LONG_DISTANCE;
				break;
			case 15:
				datatype = UserDataType.HEIGHT_MAN;
				break;
			case 16:
				datatype = UserDataType.HEIGHT_WOMAN;
				break;
			case 17:
				datatype = UserDataType.WEIGHT_MAN;
				break;
			case 18:
				datatype = UserDataType.WEIGHT_WOMAN;
				break;
			case 19:
				datatype = UserDataType.MALE_LOVE_TYPE;
				break;
			case 20:
				datatype = UserDataType.FEMAILE_LOVE_TYPE;
				break;
			case 21:
				datatype = UserDataType.NICKNAME;
				break;
			case 22:
				datatype = UserDataType.PERSONALITY_MAN;
				break;
			case 23:
				datatype = UserDataType.PERSONALITY_WOMAN;
				break;
			// Any other id, such as 0, a negative number or 24, falls back to INCOME. An unknown
			// question therefore shows income answers, and its answer is written to income.
			default:
				datatype = UserDataType.INCOME;
				break;
			}
		}
		return datatype;
	}

}
