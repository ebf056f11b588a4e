/*
 * Maps a numeric user level from 0 to 4 to its enum constant, falling back to level0 for a null
 * record or any unmatched number.
 */
package com.cyrirex.user.constant;

import com.cyrirex.user.domain.UserTfbLevel;

/**
 * 用户等级类型
 */
public enum UserTfbLevelType {
	level0(0),
    level1(1),
    level2(2),
    level3(3),
    level4(4);
    
    private static final UserTfbLevelType[] values;
    
    private int level;
    
    static {
        values = UserTfbLevelType.values();
    }
    
    private UserTfbLevelType(int level) {
        this.level = level;
    }
    
    public int getLevel() {
        return level;
    }
    
    /**
     * Reads tf8Level from the record and resolves it through the int overload.
     */
    public static UserTfbLevelType getLevelType(UserTfbLevel userTfbLevel){
        if (userTfbLevel == null) {
            return UserTfbLevelType.level0;
        }
        return getLevelType(userTfbLevel.getTf8Level());
    }
    
    public static UserTfbLevelType getLevelType(int level){
        for (UserTfbLevelType tf8LevelType : values) {
            if (level == tf8LevelType.level) {
                return tf8LevelType;
            }
        }
        // Any level outside 0–4, such as 7 or -1, ends here.
        return UserTfbLevelType.level0;
    }

}
