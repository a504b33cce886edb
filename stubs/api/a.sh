#!/bin/bash
# Stand-in for the API program (API_PATH, "\api\a.exe") that org.obveza.api.APIConnection and
# org.obveza.win.Program run; the real program is not to be had. Point API_PATH in
# Constants.ENVIORMENT at this file. Named data is kept as files in data/ beside this script.
#   a.sh /cs          exit code: the generator (60)
#   a.sh /ca          exit code: a session key, a proper divisor of the generator
#   a.sh /os          input lines: generator, key, name, R or W, [text lines for W], "$"
#                     R prints the stored text; exit code 1 done, 0 generator or key rejected
#   a.sh /pt          input lines (no end line, so input ends after 1 s without a line): API path,
#                     "[@]LOC^path", ["[@]PARAMS", params], ["[@]COMD", commands], ["[@]AUTH", user];
#                     runs path with the params, commands as its input; its output and exit code
GEN=60
case "$1" in
/cs) exit $GEN ;;
/ca) set -- 2 3 4 5 6 10 12 15 20 30; shift $((RANDOM % 10)); exit $1 ;;
/os)
	read -r gen; read -r key; read -r name; read -r mode
	[ "$gen" = "$GEN" ] && [ "$key" -gt 0 ] 2>/dev/null && [ $((GEN % key)) = 0 ] && [ "$key" != "$GEN" ] || exit 0
	data="$(dirname "$0")/data"; mkdir -p "$data"
	file="$data/$(printf %s "$name" | od -An -tx1 | tr -d ' \n')"
	if [ "$mode" = W ]; then
		: > "$file.new"
		while IFS= read -r line && [ "${line%$'\r'}" != '$' ]; do printf '%s\n' "${line%$'\r'}" >> "$file.new"; done
		mv "$file.new" "$file"
	elif [ -f "$file" ]; then cat "$file"
	fi
	exit 1 ;;
/pt)
	path= params=() commands=() part=
	while IFS= read -r -t 1 line; do
		case "$line" in
		'[@]LOC^'*) path="${line#'[@]LOC^'}" ;;
		'[@]PARAMS'|'[@]COMD'|'[@]AUTH') part="$line" ;;
		*) case "$part" in '[@]PARAMS') params+=("$line") ;; '[@]COMD') commands+=("$line") ;; esac ;;
		esac
	done
	[ -n "$path" ] || exit 2
	if [ ${#commands[@]} -gt 0 ]; then printf '%s\n' "${commands[@]}" | "$path" "${params[@]}"; else "$path" "${params[@]}" < /dev/null; fi
	exit $? ;;
esac
exit 2
