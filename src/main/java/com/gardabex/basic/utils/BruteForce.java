package com.gardabex.basic.utils;

import java.util.ArrayList;

/**
 * Naive search that costs O(n·m) character comparisons for text length n and pattern length m.
 */
public class BruteForce {
   
   /**
    * Naive pattern searching algorithm.<br>
    * @param pattern The pattern string to match against
    * @param compareStr The text to search in
    * @return List<Integer> The list of starting index's of each match
    */
   public static ArrayList<Integer> search(String pattern, String compareStr){      
      // Use ArrayList to add results, we don't know the # of matches
      ArrayList<Integer> offsets = new ArrayList<Integer>();
      
      // Validate values...
      if(pattern == null || compareStr == null)
         throw new IllegalArgumentException("Null value not allowed");
      
      // Iterate through the entire string
      for(int i=0; i<=compareStr.length()-pattern.length(); i++){
         
         // Grab a substring starting at i to the substring length
         String substring = compareStr.substring( i, i+pattern.length() );
         // Check if they match
         boolean foundIt = match(substring, pattern);
         // Record it 
         if(foundIt){
            
            // Overlapping matches are all reported: searching aa in aaa gives [0, 1].
            offsets.add( i );
         }
      }
      // Empty when the pattern is longer than the text. An empty pattern matches at every index
      // from 0 to n.
      return offsets;
   }
   
   /**
    * Helper method
    */
   private static boolean match(String substring, String pattern){
      // Match will be true until proven otherwise
      boolean matches = true;
      
      // The loop stops at the first mismatching character, because matches becomes false.
      int charPos = 0;
      // As long as we have a match, and we are within bounds
      while(matches && charPos < pattern.length()){
         // Compare the actual items
         // If not a match, set matches = false to exit
         matches = matches & (substring.charAt( charPos ) == pattern.charAt(charPos));
         charPos++;
      }
      // Assumes substring is at least as long as pattern, which search() guarantees.
      return matches;
   }
	
}
