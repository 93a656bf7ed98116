# Unpacks the pom's aars into target/ and makes R and target/app.apk with aapt.
set -e
t=target
mkdir -p $t/aar $t/gen $t/classes
S=(-S src/main/res)
P=
for a; do
  d=$t/aar/$(basename $a .aar)
  rm -rf $d
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    find $d/res -name values.xml -exec sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/' {} +
    S+=(-S $d/res)
  fi
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/app.apk
javac -d $t/classes $(find $t/gen -name '*.java')
